/*
 * Handles two HotNewsTodayActivity clicks: n 0 closes the screen, any other n starts a new load.
 */
package hotnewsui;

import android.view.View;

import com.dorvitra.master.ui.tools.hotnews.HotNewsTodayActivity;

/** HotNewsTodayActivity: 0 back, 1 retry the load. */
public final class OnClickAction implements View.OnClickListener {
    private final Object target;
    private final int n;

    public OnClickAction(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        HotNewsTodayActivity a = (HotNewsTodayActivity) target;
        if (n == 0) a.finish();
        else a.startLoading();
    }
}
