package j3;

import android.view.View;

import X8.a_2;

/** A click that runs an action (cases 19 and 20). */
public final class ActionClickListener implements View.OnClickListener {
    private final a_2 action;

    public ActionClickListener(int n, a_2 action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.a();
    }
}
