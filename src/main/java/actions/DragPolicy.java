package actions;

import X8.l_2;

/** Whether a list row can be dragged: 0 never (a single file). */
public final class DragPolicy implements l_2 {
    private final int n;

    public DragPolicy(int n) {
        this.n = n;
    }

    @Override
    public Object h(Object item) {
        return Boolean.FALSE;
    }
}
