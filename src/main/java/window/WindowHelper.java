/*
 * Static wrappers that apply window settings: decor fitting through WindowCompat, and a solid
 * background colour through a ColorDrawable.
 */
package window;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public final class WindowHelper {
    public static void setDecorFitsSystemWindows(Window window, boolean fits) {
        e7.WindowCompat.setDecorFitsSystemWindows(window, fits);
    }

    public static void setBackgroundColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}
