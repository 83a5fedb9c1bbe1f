package S2;

import functions.Callback;

/**
 * Blocks without a target by case: 21 the button an engineering-fee BUTTON field draws — it holds
 * nothing of the form to act on, and no tool of the catalog has such a field.
 */
public final class DragPredicate implements Callback {
    private final int n;

    public DragPredicate(int n) {
        this.n = n;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
