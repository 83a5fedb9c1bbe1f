/*
 * When the input dialog is dismissed for any reason, the dandelion-text screen's floating input
 * button becomes visible again; the dispatch number is not kept.
 */
package G8;

import android.content.DialogInterface;
import android.view.View;

import com.dorvitra.master.ui.tools.dandeliontext.DandelionTextActivity;

/** Case 1: DandelionTextActivity's input dialog closed: the 输入文字 button shows. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    private final DandelionTextActivity a;

    public DismissListener(int n, DandelionTextActivity a) {
        this.a = a;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        a.fabView.setVisibility(View.VISIBLE);
    }
}
