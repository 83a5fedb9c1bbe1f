package game;

import android.app.Dialog;
import android.view.View;

import X8.a_2;

/** Case 0: closes the dialog, then runs its callback. */
public final class DialogCallbackListener implements View.OnClickListener {
    private final Dialog dialog;
    private final a_2 callback;

    public DialogCallbackListener(Dialog dialog, a_2 callback, int n) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.a();
    }
}
