/*
 * Adapts a callback to a one-argument function: the switch's checked value is ignored, and the
 * callback's return value is passed back.
 */
package support;

import kotlin.jvm.functions.Function1;
import functions.Callback;

/** 1: a switch's flip runs the block. */
public final class SwitchCheckListener implements Function1 {
    private final Callback action;

    public SwitchCheckListener(int n, Callback action) {
        this.action = action;
    }

    @Override
    public Object invoke(Object checked) {
        return action.invoke();
    }
}
