package game;

import android.app.Dialog;

import kotlin.jvm.functions.Function0;

/** Case 0: closes the dialog, then runs its action when it has one. */
public final class DialogActionListener implements Function0 {
    private final Dialog dialog;
    private final Function0 action;

    public DialogActionListener(Dialog dialog, Function0 action, int n) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public Object invoke() {
        dialog.dismiss();
        if (action != null) action.invoke();
        return null;
    }
}
