/*
 * Drives the area-code query screen's two buttons: code 0 restarts loading of the table and code 1
 * closes the screen. Other codes do nothing.
 */
package clicks;

import android.view.View;

import com.dorvitra.master.ui.tools.areacodequery.AreaCodeQueryActivity;

import data.MonthData;
import listeners.ActionListener;

/** AreaCodeQueryActivity: 0 reload the area-code table, 1 back. */
public final class ActivityClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ActivityClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        AreaCodeQueryActivity a = (AreaCodeQueryActivity) target;
        switch (n) {
            case 0:
                // Loading is set and the failure flag cleared before the redraw, so the content
                // drawn here shows a fresh load rather than a previous failure.
                a.loading = true;
                a.loadFailed = false;
                a.refreshContent();
                MonthData.observe(a, new ActionListener(27, a));
                break;
            case 1:
                a.finish();
                break;
        }
    }
}
