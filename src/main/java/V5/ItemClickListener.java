package V5;

import android.view.View;

import dialogs.CloseCallback;
import functions.Callback;

/** Dispatcher: 9 RepaymentPlanActivity's 删除该计划 → close the editor, then the delete action. */
public final class ItemClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;
    private final Object action;

    public ItemClickListener(Object target, int n, Object action) {
        this.target = target;
        this.n = n;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 9:
                ((CloseCallback[]) target)[0].dismiss();
                ((Callback) action).invoke();
                break;
        }
    }
}
