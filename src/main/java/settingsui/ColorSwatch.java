package settingsui;

import android.view.View;
import android.widget.FrameLayout;

/** One theme-colour swatch: its colour (null for 自定义), frame, fill and selection ring. */
public final class ColorSwatch {
    public final Integer color;
    public final FrameLayout container;
    public final View fill;
    public final View dot;

    public ColorSwatch(Integer color, FrameLayout container, View fill, View dot) {
        this.color = color;
        this.container = container;
        this.fill = fill;
        this.dot = dot;
    }
}
