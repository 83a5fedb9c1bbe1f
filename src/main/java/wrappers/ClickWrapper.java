package wrappers;

import android.view.View;

import X8.a_2;

/** 20: a click runs the given block (PhotoColorsActivity's toolbar icons). */
public final class ClickWrapper implements View.OnClickListener {
    private final a_2 action;

    public ClickWrapper(int n, a_2 action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.a();
    }
}
