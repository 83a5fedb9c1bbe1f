/*
 * Click listener chosen by n: 18 and 21 finish the target activity, and 12 flips
 * ExcelToPdfActivity's paperSize between a4 and a3 and rebuilds its one option chip.
 */
package f9;

import android.app.Activity;
import android.view.View;

/** Back buttons by case: 18 closes ImageRoundedCornersActivity, 21 BatchFormatConverterActivity; 12 toggles ExcelToPdfActivity's paper size. */
public final class BackActionHandler implements View.OnClickListener {
    private final int n;
    private final Object target;

    public BackActionHandler(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (n == 18 || n == 21) ((Activity) target).finish();
        if (n == 12) { // the Excel-to-PDF paper chip: A4 <-> A3
            com.dorvitra.master.ui.tools.excel2pdf.ExcelToPdfActivity a = (com.dorvitra.master.ui.tools.excel2pdf.ExcelToPdfActivity) target;
            // Any value other than a4, null included, becomes a4.
            a.paperSize = "a4".equals(a.paperSize) ? "a3" : "a4";
            a.getOptionsContainer().removeAllViews();
            // The new chip reuses this listener, so later taps keep toggling.
            a.addOptionChip("a4".equals(a.paperSize) ? "画幅 A4" : "画幅 A3", this);
        }
    }
}
