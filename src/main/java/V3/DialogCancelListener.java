/*
 * Makes DandelionTextActivity's fabView visible again when the input dialog is cancelled; a plain
 * dismiss does not trigger an OnCancelListener.
 */
package V3;

import android.content.DialogInterface;
import android.view.View;

import com.dorvitra.master.ui.tools.dandeliontext.DandelionTextActivity;

/** The input dialog cancelled: the 输入文字 button comes back. */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final DandelionTextActivity a;

    public DialogCancelListener(DandelionTextActivity a) {
        this.a = a;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        a.fabView.setVisibility(View.VISIBLE);
    }
}
