/*
 * Handles SpeedTestActivity's toolbar buttons by code n: 0 closes the screen, and other codes open
 * another screen on top of it.
 */
package speed;

import android.content.Intent;
import android.view.View;

import com.dorvitra.master.ui.tools.speedtest.SpeedTestActivity;
import com.dorvitra.master.ui.tools.speedtest.SpeedTestHistoryActivity;
import com.dorvitra.master.ui.tools.speedtest.SpeedTestSettingsActivity;

/** SpeedTestActivity's toolbar: 0 back, 1 the settings, 2 the history. */
public final class ToolbarAction implements View.OnClickListener {
    private final SpeedTestActivity a;
    private final int n;

    public ToolbarAction(SpeedTestActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // Code 1 opens the settings screen; every other nonzero code opens the history screen.
        if (n == 0) a.finish();
        else a.startActivity(new Intent(a, n == 1 ? SpeedTestSettingsActivity.class : SpeedTestHistoryActivity.class));
    }
}
