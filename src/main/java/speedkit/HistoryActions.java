/*
 * Serves SpeedTestHistoryActivity as a dark-mode callback and as a click listener for its back and
 * clear buttons.
 */
package speedkit;

import android.view.View;

import com.dorvitra.master.ui.tools.speedtest.SpeedTestHistoryActivity;

import kotlin.jvm.functions.Function0;

/** SpeedTestHistoryActivity: 0 the lazy dark-mode flag, 1 back, 2 clear the history and show it again. */
public final class HistoryActions implements Function0, View.OnClickListener {
    private final SpeedTestHistoryActivity a;
    private final int n;

    public HistoryActions(SpeedTestHistoryActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        return theme.ThemeUtils.isDarkMode(a);
    }

    @Override
    public void onClick(View v) {
        // Code 1 goes back; any other code clears the history.
        if (n == 1) {
            a.finish();
        } else {
            // The stored history is cleared before loadHistory runs, so the redraw shows the
            // emptied list.
            storage.ResourceHelper.clear(a);
            a.loadHistory();
        }
    }
}
