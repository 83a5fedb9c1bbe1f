/*
 * Dismisses the dialog passed to the constructor each time the view it listens on is clicked.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

/** 7: a dialog's cancel button closes it. */
public final class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissClickListener(Dialog dialog, int n) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
