package game;

import android.app.Dialog;

import X8.a_2;

/** Case 0: closes the dialog, then runs its action when it has one. */
public final class DialogActionListener implements a_2 {
    private final Dialog dialog;
    private final a_2 action;

    public DialogActionListener(Dialog dialog, a_2 action, int n) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public Object a() {
        dialog.dismiss();
        if (action != null) action.a();
        return null;
    }
}
