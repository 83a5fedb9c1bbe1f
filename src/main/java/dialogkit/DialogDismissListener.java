package dialogkit;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog it holds (case 1: MembershipDetailActivity's "我知道了"). */
public final class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int n) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
