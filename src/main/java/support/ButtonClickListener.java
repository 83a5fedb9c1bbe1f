/*
 * A click listener that runs its Callback once for each click, whatever view was clicked.
 */
package support;

import android.view.View;

import functions.Callback;

/** 22: a button's click runs the block. */
public final class ButtonClickListener implements View.OnClickListener {
    private final Callback action;

    public ButtonClickListener(int n, Callback action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.invoke();
    }
}
