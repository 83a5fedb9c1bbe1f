package drag;

import X8.l_2;

/**
 * Whether an ItemListView row shows a drag handle: 23 never (the voice list keeps the order the
 * clips were imported in; a move would not be stored, as that list has no change callback).
 */
public final class DragPredicate implements l_2 {
    private final int n;

    public DragPredicate(int n) {
        this.n = n;
    }

    @Override
    public Object h(Object item) {
        return n != 23;
    }
}
