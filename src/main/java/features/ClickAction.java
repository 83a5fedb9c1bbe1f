package features;

import android.view.View;

import functions.Callback;

/** Clicks that run a block: 0 InviteActivity's buttons, 1 WithdrawActivity's. */
public final class ClickAction implements View.OnClickListener {
    private final Callback block;

    public ClickAction(int kind, Callback block) {
        this.block = block;
    }

    @Override
    public void onClick(View v) {
        block.invoke();
    }
}
