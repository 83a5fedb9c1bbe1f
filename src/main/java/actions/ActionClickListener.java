/*
 * Dispatches clicks by the number given at construction and by the target's type. Number 3 runs
 * the stored callback, a LotteryQueryActivity target closes or reloads, and 10 adds the stored key
 * and label to KinshipCalculatorActivity's path and recalculates.
 */
package actions;

import android.view.View;

import com.dorvitra.master.ui.tools.kinship.KinshipCalculatorActivity;

import kotlin.Pair;

import kotlin.jvm.functions.Function0;

/** Click dispatcher carrying a relation: case 10 appends it to KinshipCalculatorActivity's chain.
 * LotteryQueryActivity: 0 back, 1 refresh and 2 retry reload. 3 runs its callback (ScoreboardActivity's buttons). */
public final class ActionClickListener implements View.OnClickListener {
    private final Object target;
    private final String key;
    private final String label;
    private final int n;

    public ActionClickListener(Object target, String key, String label, int n) {
        this.target = target;
        this.key = key;
        this.label = label;
        this.n = n;
    }

    public ActionClickListener(Object target, int n) {
        this(target, null, null, n);
    }

    public ActionClickListener(int n, Function0 callback) {
        // The callback is stored as the target, which is why case 3 is checked before the type
        // tests.
        this(callback, null, null, n);
    }

    @Override
    public void onClick(View v) {
        if (n == 3) {
            ((Function0) target).invoke();
            return;
        }
        if (target instanceof com.dorvitra.master.ui.tools.lotteryquery.LotteryQueryActivity) {
            com.dorvitra.master.ui.tools.lotteryquery.LotteryQueryActivity a = (com.dorvitra.master.ui.tools.lotteryquery.LotteryQueryActivity) target;
            if (n == 0) a.finish();
            else a.loadData();
            return;
        }
        if (n == 10) {
            KinshipCalculatorActivity a = (KinshipCalculatorActivity) target;
            a.selectedPath.add(new Pair<>(key, label));
            a.calculate();
        }
    }
}
