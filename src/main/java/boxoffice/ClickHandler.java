/*
 * Forwards every click, with the same view, to the wrapped listener.
 */
package boxoffice;

import android.view.View;

/** 0: a click goes on to the wrapped listener. */
public final class ClickHandler implements View.OnClickListener {
    /**
     * The n value is stored, but onClick does not consult it.
     */
    private final int n;
    private final View.OnClickListener callback;

    public ClickHandler(int n, View.OnClickListener callback) {
        this.n = n;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onClick(v);
    }
}
