/*
 * Click listener bound to one template index. For n 12 it stores that index, refreshes the chip
 * row and invalidates the canvas, so the canvas redraws with the chosen template. Other n values
 * ignore the click.
 */
package callbacks;

import android.view.View;

import com.dorvitra.master.ui.tools.certificategenerator.CertificateGeneratorActivity;

/** Case 12: a template chip of CertificateGeneratorActivity selects template i and redraws. */
public final class RatioClickListener implements View.OnClickListener {
    private final Object target;
    private final int index;
    private final int n;

    public RatioClickListener(Object target, int index, int n) {
        this.target = target;
        this.index = index;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 12) {
            CertificateGeneratorActivity a = (CertificateGeneratorActivity) target;
            a.selectedTemplateIndex = index;
            a.refreshTemplateRow();
            a.canvasView.invalidate();
        }
    }
}
