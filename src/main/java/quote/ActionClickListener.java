/*
 * Handles two taps on GoldPriceQueryActivity: n 1 closes the screen, and any other n, not only 0,
 * starts a refresh.
 */
package quote;

import android.view.View;

import com.dorvitra.master.ui.tools.goldpricequery.GoldPriceQueryActivity;

/** GoldPriceQueryActivity: 0 the status line retries, 1 back. */
public final class ActionClickListener implements View.OnClickListener {
    private final GoldPriceQueryActivity a;
    private final int n;

    public ActionClickListener(GoldPriceQueryActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 1) a.finish();
        else a.startRefresh();
    }
}
