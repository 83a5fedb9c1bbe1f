package styling;

import android.graphics.Typeface;
import android.widget.TextView;

/** Text styling in one call (not in a package "fonts": Robolectric reads its system fonts from the classpath folder of that name). */
public final class FontStyler {
    private FontStyler() {
    }

    public static void applyFont(TextView view, Typeface typeface, int color, int gravity) {
        view.setTypeface(typeface);
        view.setTextColor(color);
        view.setGravity(gravity);
    }
}
