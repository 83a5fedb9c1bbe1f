package market;

import android.view.View;

import X8.a_2;

import com.dorvitra.master.ui.tools.premarketvaluation.PreMarketValuationActivity;

/** Clicks of PreMarketValuationActivity: 0 back, 1 retry after an error, 2 reload from the empty view. */
public final class ActionClickListener implements View.OnClickListener, a_2 {
    private final PreMarketValuationActivity activity;
    private final int n;

    public ActionClickListener(PreMarketValuationActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        a();
    }

    @Override
    public Object a() {
        if (n == 0) {
            activity.finish();
        } else {
            activity.reload(false);
        }
        return null;
    }
}
