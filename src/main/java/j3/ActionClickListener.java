package j3;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** A click that runs an action (cases 19 and 20). */
public final class ActionClickListener implements View.OnClickListener {
    private final Function0 action;

    public ActionClickListener(int n, Function0 action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.invoke();
    }
}
