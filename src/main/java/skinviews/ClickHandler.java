/*
 * Handles WzrySkinDetailActivity's buttons by code n: 0 closes the screen, and any other code
 * retries loading the detail.
 */
package skinviews;

import android.view.View;

import com.dorvitra.master.ui.tools.wzrylestskins.WzrySkinDetailActivity;

import common.PlanCardViews;

/** WzrySkinDetailActivity's clicks: 0 back, 1 loads the detail again. */
public final class ClickHandler implements View.OnClickListener {
    private final WzrySkinDetailActivity a;
    private final int n;

    public ClickHandler(WzrySkinDetailActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            a.finish();
            return;
        }
        // The loading flag and the cleared error are rendered first, so the screen shows its
        // loading state before the background thread starts.
        a.loading = true;
        a.errorMessage = "";
        a.render();
        new Thread(new PlanCardViews(11, a)).start();
    }
}
