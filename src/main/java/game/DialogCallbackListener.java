/*
 * Click listener that dismisses the dialog before calling the callback. Unlike
 * DialogActionListener, it has no null check, so callback must be set.
 */
package game;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function0;

/** Case 0: closes the dialog, then runs its callback. */
public final class DialogCallbackListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Function0 callback;

    public DialogCallbackListener(Dialog dialog, Function0 callback, int n) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.invoke();
    }
}
