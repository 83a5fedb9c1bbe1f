/*
 * Writes a picked choice back into the steps converter as the counterpart of ChoiceCallback: n 0
 * sets gender, any other n sets the pace index, and then the results are recalculated.
 */
package stepitems;

import com.dorvitra.master.ui.tools.steps.StepsConverterActivity;

import functions.Consumer;

/** StepsConverterActivity setter: 0 gender, 1 pace index; then recalculates. */
public final class ChoiceConsumer implements Consumer {
    private final StepsConverterActivity target;
    private final int n;

    public ChoiceConsumer(StepsConverterActivity target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public Object accept(Object value) {
        if (n == 0) {
            // The value must be an Integer; anything else throws ClassCastException before the
            // recalculation.
            target.gender = (Integer) value;
        } else {
            target.paceIndex = (Integer) value;
        }
        target.calculate(true);
        return null;
    }
}
