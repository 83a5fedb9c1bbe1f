/*
 * One click listener serves two screens, chosen by n. Case 26 flips the PDF page-size flag and
 * relabels the clicked view. Case 28 opens a three-option quality dialog, stores the chosen index
 * and rebuilds the bottom bar. Any other number does nothing.
 */
package handler;

import android.view.View;

import com.dorvitra.master.ui.tools.imagetoppt.ImageToPptActivity;

import java.util.ArrayList;
import java.util.List;

import G8.ModeOption;
import dialogs.DialogUtils;

/** Case 26: the images-to-PDF page mode chip (fit to image / A4). Case 28: the images-to-PPT quality chip: choose 标准/高清/超清, keep the index and rebuild the chip. */
public final class BackActionHandler implements View.OnClickListener {
    private final int n;
    private final Object target;

    public BackActionHandler(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (n == 26) {
            com.dorvitra.master.ui.tools.imagetopdf.ImageToPdfActivity pdf = (com.dorvitra.master.ui.tools.imagetopdf.ImageToPdfActivity) target;
            pdf.fitToImage = !pdf.fitToImage;
            ((android.widget.TextView) v).setText(pdf.fitToImage ? "页面适应图片" : "A4 纸张");
            return;
        }
        if (n != 28) return;
        ImageToPptActivity act = (ImageToPptActivity) target;
        List<ModeOption> options = new ArrayList<>();
        // Only the first three entries of each static list are offered, so every list must hold at
        // least three items.
        for (int i = 0; i < 3; i++) options.add(new ModeOption(ImageToPptActivity.qualityKeys.get(i), ImageToPptActivity.qualityLabels.get(i), ImageToPptActivity.qualityDescriptions.get(i)));
        DialogUtils.showChoiceDialog(act, "画质", null, options, act.qualityIndex, O3.ToolActivity.defaultTint(), "确定", picked -> {
            // indexOf gives -1 if the picked option matches none of the entries in options.
            act.qualityIndex = options.indexOf(picked);
            act.getBottomBar().removeAllViews();
            act.showQualityPicker();
            return null;
        });
    }
}
