package drag;

import kotlin.jvm.functions.Function1;

/**
 * Whether an ItemListView row shows a drag handle: 23 never (the voice list keeps the order the
 * clips were imported in; a move would not be stored, as that list has no change callback).
 */
public final class DragPredicate implements Function1 {
    private final int n;

    public DragPredicate(int n) {
        this.n = n;
    }

    @Override
    public Object invoke(Object item) {
        return n != 23;
    }
}
