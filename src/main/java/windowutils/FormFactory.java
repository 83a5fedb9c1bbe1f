/*
 * A single static call that forwards decor fitting to WindowCompat.
 */
package windowutils;

import android.view.Window;

public final class FormFactory {
    public static void fitSystemWindows(Window window, boolean fits) { e7.WindowCompat.setDecorFitsSystemWindows(window, fits); }
}
