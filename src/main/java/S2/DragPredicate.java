package S2;

import functions.Callback;

/**
 * Blocks with nothing to act on: 29 the starfield player's "scanning" message, whose tap does nothing;
 * 21 the button an engineering-fee BUTTON field draws (it holds nothing of the form, and no tool of
 * the catalog has such a field).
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
