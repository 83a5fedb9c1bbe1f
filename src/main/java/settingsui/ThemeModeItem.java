package settingsui;

import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One theme-mode card of PersonalizationActivity; drawable is its background, made on first styling. */
public final class ThemeModeItem {
    public final int mode;
    public final LinearLayout container;
    public final TextView label;
    public GradientDrawable drawable;

    public ThemeModeItem(int mode, LinearLayout container, TextView label) {
        this.mode = mode;
        this.container = container;
        this.label = label;
    }
}
