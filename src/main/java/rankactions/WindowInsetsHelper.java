/*
 * Handles two LolRankActivity buttons: n 1 closes the screen, and any other n shows the loading
 * state and starts BackgroundTask 28 on a new thread.
 */
package rankactions;

import android.view.View;

import com.dorvitra.master.ui.tools.lolrank.LolRankActivity;

/** LolRankActivity's buttons: 0 retry (filters, then the list), 1 back. */
public final class WindowInsetsHelper implements View.OnClickListener {
    private final LolRankActivity a;
    private final int n;

    public WindowInsetsHelper(LolRankActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 1) {
            a.finish();
            return;
        }
        a.showLoading();
        new Thread(new tasks.BackgroundTask(28, a)).start();
    }
}
