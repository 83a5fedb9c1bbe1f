/*
 * Click listener for the PDF-to-image option chips. Kinds 1 and 2 flip a boolean on the screen,
 * while kinds 0 and 3 open dialogs whose results are written to the screen's fields. Every path
 * ends in the same rebuild of the menu followed by a refresh.
 */
package handlers;

import android.view.View;

import com.dorvitra.master.ui.tools.pdftoimage.PdfToImageActivity;

import dialogs.DialogUtils;

/**
 * PdfToImageActivity's option chips by case: 0 the quality (DPI) choice, 1 PNG or JPG, 2 one image
 * a page or one long image, 3 the page range ("" = all pages). Each change rebuilds the chips.
 */
public final class OptionClickListener implements View.OnClickListener {
    private final PdfToImageActivity screen;
    private final int kind;

    public OptionClickListener(Object target, int kind) {
        this.screen = (PdfToImageActivity) target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            screen.chooseOption("清晰度", PdfToImageActivity.qualityNames, PdfToImageActivity.qualityDescriptions, screen.qualityIndex, i -> {
                // A negative index keeps the old quality, but the chips are still rebuilt.
                if (i >= 0) screen.qualityIndex = i;
                rebuild();
            });
        } else if (kind == 1) {
            screen.usePng = !screen.usePng;
            rebuild();
        } else if (kind == 2) {
            screen.longImage = !screen.longImage;
            rebuild();
        } else {
            // Any kind other than 0, 1 or 2 opens the page-range dialog, pre-filled with the
            // current range.
            DialogUtils.showInputDialog(screen, "页面范围", "用逗号分隔，如 1,3-5；留空为全部页面", "1,3-5", screen.pageRange,
                    false, true, "确定", PdfToImageActivity.defaultTint(), text -> {
                        screen.pageRange = (String) text;
                        rebuild();
                        return null;
                    }, 0);
        }
    }

    private void rebuild() {
        // The container is emptied before buildMenu adds the chips again, and refresh then updates
        // the screen from the new options.
        screen.getContainer().removeAllViews();
        screen.buildMenu();
        screen.refresh();
    }
}
