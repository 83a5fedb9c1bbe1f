package layoututils;

import android.app.Dialog;

import functions.Callback;

/** 1: closes the dialog (取消). */
public final class DismissClickListener implements Callback {
    private final Dialog dialog;

    public DismissClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        dialog.dismiss();
        return null;
    }
}
