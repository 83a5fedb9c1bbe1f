package click;

import android.view.View;

import X8.a_2;

/** A click that runs the callback it wraps (24: FriendActivity's action buttons). */
public final class ClickWrapper implements View.OnClickListener {
    private final a_2 action;

    public ClickWrapper(int kind, a_2 action) {
        this.action = action;
    }

    /** 28: TimeTableEditActivity's −/+ buttons. */
    public ClickWrapper(int kind, functions.Callback action) {
        this.action = action::invoke;
    }

    @Override
    public void onClick(View v) {
        action.a();
    }
}
