/*
 * Reads one of the steps converter's two choices for a picker: n 0 returns the gender field, and
 * any other n returns the pace index.
 */
package stepitems;

import com.dorvitra.master.ui.tools.steps.StepsConverterActivity;

import functions.Callback;

/** StepsConverterActivity getter: 0 gender, 1 pace index. */
public final class ChoiceCallback implements Callback {
    private final StepsConverterActivity target;
    private final int n;

    public ChoiceCallback(StepsConverterActivity target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public Object invoke() {
        return n == 0 ? target.gender : target.paceIndex;
    }
}
