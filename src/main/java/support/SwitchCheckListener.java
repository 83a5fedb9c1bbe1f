package support;

import X8.l_2;
import functions.Callback;

/** 1: a switch's flip runs the block. */
public final class SwitchCheckListener implements l_2 {
    private final Callback action;

    public SwitchCheckListener(int n, Callback action) {
        this.action = action;
    }

    @Override
    public Object h(Object checked) {
        return action.invoke();
    }
}
