/*
 * Flips one option on the activity, then clears the option container and has buildLayoutMenu
 * refill it, so the chips show the new state.
 */
package E5;

import android.view.View;

import com.dorvitra.master.ui.tools.invoicemerge.InvoiceMergeActivity;

/** The invoice-merge option chips: 0 switches 上下/左右, 1 switches auto layout; both rebuild the options. */
public final class InvoiceOptionAction implements View.OnClickListener {
    private final InvoiceMergeActivity activity;
    private final int n;

    public InvoiceOptionAction(InvoiceMergeActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        InvoiceMergeActivity a = activity;
        // Any direction other than "vertical", including null, becomes "vertical".
        if (n == 0) a.layoutDirection = "vertical".equals(a.layoutDirection) ? "horizontal" : "vertical";
        else a.autoLayout = !a.autoLayout;
        a.getOptionContainer().removeAllViews();
        a.buildLayoutMenu();
    }
}
