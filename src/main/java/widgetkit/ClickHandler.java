/*
 * Closes the payment-result dialog first and then asks the activity to load the membership again,
 * so the refreshed state appears once the dialog is gone. The constructor's int is not kept.
 */
package widgetkit;

import android.app.Dialog;
import android.view.View;

import com.dorvitra.master.ui.auth.MembershipDetailActivity;

/** MembershipDetailActivity's payment-success "确定" (case 10): closes the dialog and reloads the membership. */
public final class ClickHandler implements View.OnClickListener {
    private final Dialog dialog;
    private final MembershipDetailActivity a;

    public ClickHandler(Dialog dialog, int n, MembershipDetailActivity a) {
        this.dialog = dialog;
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        a.loadMembership();
    }
}
