package a4;

import android.view.View;

import functions.Callback;

/** A click that runs a block (cases 6 and 7). */
public final class ClickListenerFactory implements View.OnClickListener {
    private final Callback action;

    public ClickListenerFactory(int n, Callback action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.invoke();
    }
}
