/*
 * Opens one of two option choosers on the Excel-to-image screen, chosen by n: 0 for paper
 * orientation, any other code for quality. The pick is stored on the activity and the option rows
 * are rebuilt.
 */
package l4;

import android.view.View;

import com.dorvitra.master.ui.tools.excel_to_image.ExcelToImageActivity;

/** The Excel-to-images option chips: 0 paper (A4 portrait / A3 landscape), 1 quality; the chips are rebuilt. */
public final class OptionClickListener implements View.OnClickListener {
    private final ExcelToImageActivity act;
    private final int n;

    public OptionClickListener(ExcelToImageActivity act, int n) {
        this.act = act;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // Each value of n takes the title, both label lists and the current index from the same
        // side, so orientation and quality never mix. The lambda receives the picked index.
        act.chooseOption(n == 0 ? "画幅" : "画质", n == 0 ? ExcelToImageActivity.orientationLabels : ExcelToImageActivity.qualityLabels,
                n == 0 ? ExcelToImageActivity.paperSizeLabels : ExcelToImageActivity.dpiLabels, n == 0 ? act.orientationIndex : act.qualityIndex, i -> {
                    if (n == 0) act.orientationIndex = i;
                    else act.qualityIndex = i;
                    // Clearing the container before addOptionRows keeps the old rows from piling
                    // up under the new ones.
                    act.getOptionsContainer().removeAllViews();
                    act.addOptionRows();
                });
    }
}
