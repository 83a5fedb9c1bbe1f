/*
 * Routes the kinship calculator's top-bar clicks by code: 0 closes the screen and any other code
 * resets it. The reset lives in clear so ActionSetListener can reuse it.
 */
package kinshipdata;

import android.view.View;

import com.dorvitra.master.ui.tools.kinship.KinshipCalculatorActivity;

/** KinshipCalculatorActivity top bar: 0 back, 1 reset. */
public final class NavigationListener implements View.OnClickListener {
    private final KinshipCalculatorActivity target;
    private final int n;

    public NavigationListener(KinshipCalculatorActivity target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            target.finish();
        } else {
            clear(target);
        }
    }

    /** Empties the chain and the result, back to the first prompt. */
    static void clear(KinshipCalculatorActivity a) {
        a.selectedPath.clear();
        a.relativeTitles = new java.util.ArrayList<>();
        a.hasResult = false;
        a.hintText = null;
        // Redraws only after every field is reset, so the panels never show a half-cleared state.
        a.renderPanels();
    }
}
