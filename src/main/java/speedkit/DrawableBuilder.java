/*
 * Serves SpeedTestSettingsActivity both as a Kotlin callback that reports whether dark mode is on
 * and as a click listener that closes the screen.
 */
package speedkit;

import android.view.View;

import com.dorvitra.master.ui.tools.speedtest.SpeedTestSettingsActivity;

import kotlin.jvm.functions.Function0;

/** SpeedTestSettingsActivity: 0 the lazy dark-mode flag, 2 back. */
public final class DrawableBuilder implements Function0, View.OnClickListener {
    private final SpeedTestSettingsActivity a;

    public DrawableBuilder(SpeedTestSettingsActivity a, int n) {
        this.a = a;
    }

    @Override
    public Object invoke() {
        // The code given to the constructor changes neither behaviour.
        return theme.ThemeUtils.isDarkMode(a);
    }

    @Override
    public void onClick(View v) {
        a.finish();
    }
}
