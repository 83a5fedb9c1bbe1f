package actions;

import android.view.View;

import dialogs.CloseCallback;
import kotlin.jvm.internal.Ref;

/** Case 16: closes the dialog held in the ref (PasswordManagerActivity's 取消). */
public final class DismissCallback implements View.OnClickListener {
    private final Ref.ObjectRef<Object> dialog;

    public DismissCallback(Ref.ObjectRef<Object> dialog, int n) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((CloseCallback) dialog.element).dismiss();
    }
}
