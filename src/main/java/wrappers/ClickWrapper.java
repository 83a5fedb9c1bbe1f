package wrappers;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** 20: a click runs the given block (PhotoColorsActivity's toolbar icons). */
public final class ClickWrapper implements View.OnClickListener {
    private final Function0 action;

    public ClickWrapper(int n, Function0 action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.invoke();
    }
}
