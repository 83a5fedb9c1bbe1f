/*
 * Created enabled (super(true)), so it takes each back press it is registered for: n 6 calls
 * saveAndClose on the DecisionDetailActivity target, and any other n swallows the press.
 */
package D8;

import com.dorvitra.master.ui.tools.decisionmaker.DecisionDetailActivity;

import e.BackPressedCallback;

/** Back press: 6 DecisionDetailActivity → save and close. */
public final class BackPressCallback extends BackPressedCallback {
    private final int n;
    private final Object target;

    public BackPressCallback(int n, Object target) {
        super(true);
        this.n = n;
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        switch (n) {
            case 6:
                ((DecisionDetailActivity) target).saveAndClose();
                break;
        }
    }
}
