/*
 * Routes PreMarketValuationActivity's back, retry and reload actions through one class that works
 * both as a click listener and as a Kotlin Function0, so views and Kotlin callbacks share the
 * dispatch in invoke.
 */
package market;

import android.view.View;

import kotlin.jvm.functions.Function0;

import com.dorvitra.master.ui.tools.premarketvaluation.PreMarketValuationActivity;

/** Clicks of PreMarketValuationActivity: 0 back, 1 retry after an error, 2 reload from the empty view. */
public final class ActionClickListener implements View.OnClickListener, Function0 {
    private final PreMarketValuationActivity activity;
    private final int n;

    public ActionClickListener(PreMarketValuationActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // A click simply delegates, so both entry points behave the same way.
        invoke();
    }

    @Override
    public Object invoke() {
        // Only n 0 finishes the screen; any other n, including 1 and 2, reloads with false, so
        // retry and the empty-view reload act alike.
        if (n == 0) {
            activity.finish();
        } else {
            activity.reload(false);
        }
        // Function0 must return a value, and nothing uses it, so null is returned.
        return null;
    }
}
