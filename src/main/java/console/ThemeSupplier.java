/*
 * Supplies one theme value for the console activity on demand, boxed as Object for Kotlin's
 * Function0. Kind 0 gives ThemeUtils' dark-mode answer, and any other kind gives ColorUtils'
 * accent colour.
 */
package console;

import com.dorvitra.master.ui.messages.OfficialConsoleActivity;

import E8.ColorUtils;
import kotlin.jvm.functions.Function0;
import theme.ThemeUtils;

/** OfficialConsoleActivity's lazy theme values: 0 dark mode, 1 accent colour. */
public final class ThemeSupplier implements Function0 {
    private final OfficialConsoleActivity activity;
    private final int kind;

    public ThemeSupplier(OfficialConsoleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kind == 0 ? (Object) ThemeUtils.isDarkMode(activity) : (Object) ColorUtils.accentColor(activity);
    }
}
