/*
 * Window-insets listener selected by n. Any n other than 15 leaves every view untouched.
 */
package callbacks;

import android.view.View;
import android.view.WindowInsets;

import com.dorvitra.master.ui.tools.subwaymap.SubwayMapActivity;

/** Window-insets dispatcher: 15 keeps SubwayMapActivity's floating header below the status bar. */
public final class ActivityResultCallback implements View.OnApplyWindowInsetsListener {
    private final int n;
    private final Object target;

    public ActivityResultCallback(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        if (n == 15) {
            A.InsetsListener.pad(((SubwayMapActivity) target).headerLayout, insets, true, false);
        }
        // The insets are handed back unconsumed whatever n is.
        return insets;
    }
}
