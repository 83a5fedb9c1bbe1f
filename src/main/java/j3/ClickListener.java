package j3;

import android.view.View;

import functions.Callback;

/** A click that runs a block (case 13). */
public final class ClickListener implements View.OnClickListener {
    private final Callback action;

    public ClickListener(int n, Callback action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.invoke();
    }
}
