/*
 * Handles the kinship calculator's two action buttons as a no-argument Kotlin callback. Code 0
 * drops the last relation and recomputes; any other code resets through the shared
 * NavigationListener.clear.
 */
package kinshipdata;

import com.dorvitra.master.ui.tools.kinship.KinshipCalculatorActivity;

import kotlin.jvm.functions.Function0;

/** KinshipCalculatorActivity buttons: 0 undo the last relation, 1 clear the chain. */
public final class ActionSetListener implements Function0 {
    private final KinshipCalculatorActivity target;
    private final int n;

    public ActionSetListener(KinshipCalculatorActivity target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public Object invoke() {
        if (n == 0) {
            target.selectedPath.remove(target.selectedPath.size() - 1);
            // Recomputes the titles so the result matches the shortened chain.
            target.calculate();
        } else {
            NavigationListener.clear(target);
        }
        return null;
    }
}
