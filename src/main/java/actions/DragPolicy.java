package actions;

import kotlin.jvm.functions.Function1;

/** Whether a list row can be dragged: 0 never (a single file). */
public final class DragPolicy implements Function1 {
    private final int n;

    public DragPolicy(int n) {
        this.n = n;
    }

    @Override
    public Object invoke(Object item) {
        return Boolean.FALSE;
    }
}
