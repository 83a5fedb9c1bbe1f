/*
 * Maps FuturesPriceQueryActivity's actions by case number: 3 finishes the screen, 1 and 2 refresh
 * the quotes, and any other number reloads all data. The class works as both a callback block and
 * a click listener.
 */
package z4;

import android.view.View;

import com.dorvitra.master.ui.tools.futurespricequery.FuturesPriceQueryActivity;

import kotlin.jvm.functions.Function0;

/** FuturesPriceQueryActivity's actions: 0 and 4 (toolbar) load everything again, 1 and 2 reload the quotes, 3 back. */
public final class ActivityAction implements Function0, View.OnClickListener {
    private final FuturesPriceQueryActivity a;
    private final int n;

    public ActivityAction(FuturesPriceQueryActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        if (n == 3) a.finish();
        else if (n == 1 || n == 2) a.refresh();
        else a.loadData();
        return null;
    }

    @Override
    public void onClick(View v) {
        // Clicks go through invoke, so both entry points share one mapping.
        invoke();
    }
}
