package click;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** A click that runs the callback it wraps (24: FriendActivity's action buttons). */
public final class ClickWrapper implements View.OnClickListener {
    private final Function0 action;

    public ClickWrapper(int kind, Function0 action) {
        this.action = action;
    }

    /** 28: TimeTableEditActivity's −/+ buttons. */
    public ClickWrapper(int kind, functions.Callback action) {
        this.action = action::invoke;
    }

    @Override
    public void onClick(View v) {
        action.invoke();
    }
}
