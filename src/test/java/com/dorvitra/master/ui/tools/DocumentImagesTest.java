/*
 * Each test opens a document-to-image converter and may change its quality and paper chips through
 * choice dialogs. It then picks a minimal zipped Office file with one text entry through FileTools
 * and exports it. The page width is read from the first image listed in the result intent's
 * erase_paths extra.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.excel_to_image.ExcelToImageActivity;
import com.dorvitra.master.ui.tools.ppttoimage.PptToImageActivity;
import com.dorvitra.master.ui.tools.word_to_image.WordToImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import javax.imageio.ImageIO;

/** Office files to page images: the chosen quality sets the pages' resolution (96 / 150 / 220 dpi; Excel 150 / 200 / 300), A4 wide or A3 landscape. */
@RunWith(RobolectricTestRunner.class)
public class DocumentImagesTest {
    /**
     * Opens the chip's single-choice dialog, clicks the item at the given index, confirms and
     * idles the looper, so the chip label and the screen state are updated.
     */
    private static void choose(Activity screen, String chip, int index) {
        Screens.click(screen, chip);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, index, index);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a file named name that holds a zip with one entry containing "<t>Row 1</t>", picks
     * it, runs the action and returns the width in pixels of the first exported image.
     */
    private static int pageWidth(Activity screen, String pickLabel, String name, String entry, String action) throws Exception {
        Screens.click(screen, pickLabel);
        FileTools.pick(screen, FileTools.file(name, FileTools.zip(entry, "<t>Row 1</t>")));
        Screens.click(screen, action);
        return ImageIO.read(new File(FileTools.result(screen).getStringArrayListExtra("erase_paths").get(0))).getWidth();
    }

    @Test
    public void excelOnA3LandscapeAtStandardQuality() throws Exception {
        Stubs.start();
        ExcelToImageActivity screen = Screens.openFromLauncher(ExcelToImageActivity.class);
        choose(screen, "画质 · 高清", 0);
        // After choosing index 0, the quality chip is expected to read 画质 · 标准. The lookup reads
        // the relabelled chip.
        Screens.findText(screen.getWindow().getDecorView(), "画质 · 标准").getText();
        choose(screen, "A4竖向", 1);
        Screens.findText(screen.getWindow().getDecorView(), "A3横向").getText();
        // The A3 landscape width of 420 mm at Excel's standard 150 dpi is about 2480 pixels, and
        // the export is expected to be 2481 pixels wide.
        assertEquals(2481, pageWidth(screen, "＋ 选择 Excel 表格", "t.xlsx", "xl/sharedStrings.xml", "导出为图片"));
    }

    @Test
    public void pptAtTheDefaultHighQuality() throws Exception {
        Stubs.start();
        PptToImageActivity screen = Screens.openFromLauncher(PptToImageActivity.class);
        // The default quality gives an A4 page 210 mm wide at 150 dpi, which comes to 1240 pixels.
        assertEquals(1240, pageWidth(screen, "＋ 选择 PPT 文件", "d.pptx", "ppt/slides/slide1.xml", "导出为图片"));
    }

    @Test
    public void wordAtStandardQuality() throws Exception {
        Stubs.start();
        WordToImageActivity screen = Screens.openFromLauncher(WordToImageActivity.class);
        choose(screen, "画质 · 高清", 0);
        // Choosing the first option stores quality index 0, which is 96 dpi for Word.
        assertEquals(0, screen.qualityIndex);
        // At 96 dpi the A4 width is expected to come out as 793 pixels.
        assertEquals(793, pageWidth(screen, "＋ 选择 Word 文档", "w.docx", "word/document.xml", "导出为图片"));
    }
}
