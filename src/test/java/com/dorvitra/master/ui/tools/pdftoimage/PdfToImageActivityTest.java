/*
 * Robolectric tests for the PDF-to-image screen. A picked PDF is counted into pages, then exported
 * through the shadow content resolver, either as one image per page or, in stitch mode, as one
 * tall image of a page range. Work runs in the background, so tests wait on pageCount or on the
 * result toast. Each fake page is 72 x 144 pt in one colour, which lets the tests check output
 * size per quality and which page landed where.
 */
package com.dorvitra.master.ui.tools.pdftoimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.pdf.PlainPdfRenderer;
import com.dorvitra.master.ui.tools.pdf.PdfFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Pages are drawn by PdfRenderer, which has no native part under Robolectric: here each page is a plain 72 x 144 pt colour (PlainPdfRenderer). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlainPdfRenderer.class, PlainPdfRenderer.PlainPage.class})
public class PdfToImageActivityTest {
    // Opens the screen, taps the pick button and hands the file to PdfFiles.pick as the picker's
    // result. It returns once the screen has set a page count.
    private static PdfToImageActivity pick(Uri pdf) throws Exception {
        PdfToImageActivity screen = Screens.openFromLauncher(PdfToImageActivity.class);
        Screens.click(screen, "＋ 选择 PDF 文件");
        PdfFiles.pick(screen, pdf);
        Stubs.waitFor(() -> screen.pageCount != 0);
        return screen;
    }

    /** The first image the screen saves to MediaStore, once it reports. */
    private static Bitmap firstSaved(PdfToImageActivity screen, String action) throws Exception {
        // Only the MediaStore row ending in /1, the first one inserted, is captured, so a
        // three-page export decodes just page one. The toast marks the end of the export.
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        Screens.click(screen, action);
        Stubs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
    }

    private static List<String> shown(PdfToImageActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void aPickedPdfShowsItsPagesAndEachPageIsSavedAsAnImage() throws Exception {
        PdfToImageActivity screen = pick(PdfFiles.make("report.pdf", 3, null));
        // The summary is the file name, a newline, then the type, the page count and the size in
        // bytes; the size varies, hence the regex.
        assertTrue(shown(screen).toString(), screen.summaryView.getText().toString().matches("report\\.pdf\nPDF · 3 页 · \\d+ B"));
        assertTrue(screen.actionButton.isEnabled());
        Bitmap first = firstSaved(screen, "导出图片");
        assertEquals("已保存 3 张图片到 Pictures/toolbot/办公效率/PDF转图片", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.progressView.getVisibility());
        // A 72 pt page width is one inch, and the default quality renders it 150 px wide, a scale
        // of 150 / 72, so the 144 pt height gives 300 px. Point (75, 150) is the centre of page
        // one.
        assertEquals(150, first.getWidth());
        assertEquals(300, first.getHeight());
        assertEquals(PlainPdfRenderer.COLORS[0], first.getPixel(75, 150));
    }

    @Test
    public void theHighQualityChoiceAndJpgAreUsedForTheExport() throws Exception {
        PdfToImageActivity screen = pick(PdfFiles.make("memo.pdf", 1, null));
        // The quality dialog's choices are picked by index; item 2 is the high setting. Idling the
        // main looper after confirming lets the label update before the format is switched from
        // PNG to JPG.
        Screens.click(screen, "清晰度 · 均衡");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(2), 2, 2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Screens.click(screen, "PNG");
        assertTrue(shown(screen).toString(), shown(screen).containsAll(Arrays.asList("清晰度 · 高清", "JPG")));
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        Screens.click(screen, "导出图片");
        Stubs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // JPEG data starts with the bytes FF D8, so 0xD8 at index 1 shows the JPG choice was used.
        // A width of 300 px for a 72 pt page is the high setting, twice the default 150.
        assertEquals(0xD8, saved.toByteArray()[1] & 0xff);
        assertEquals(300, BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).getWidth());
    }

    @Test
    public void anUnreadableFileCannotBeExported() throws Exception {
        File notPdf = new File(Files.createTempDirectory("pdf").toFile(), "broken.pdf");
        Files.write(notPdf.toPath(), "not a pdf".getBytes());
        PdfToImageActivity screen = pick(Uri.fromFile(notPdf));
        assertTrue(screen.summaryView.getText().toString().endsWith("这个 PDF 读不出来"));
        assertFalse(screen.actionButton.isEnabled());
    }

    @Test
    public void aPageRangeIsStitchedIntoOneLongImage() throws Exception {
        PdfToImageActivity screen = pick(PdfFiles.make("report.pdf", 3, null));
        // Switching to stitch mode renames the action with the page count and hides the PNG/JPG
        // choice.
        Screens.click(screen, "每页一张图");
        assertTrue(shown(screen).containsAll(Arrays.asList("拼成一张长图", "生成 3 页长图")));
        assertFalse(shown(screen).contains("PNG"));
        Screens.click(screen, "全部页面");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The range dialog puts its own layout inside android.R.id.custom; the first child of that
        // layout is the EditText for the range.
        ViewGroup custom = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) custom.getChildAt(0)).setText("3-2");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(screen).contains("页面 3-2"));
        Bitmap stitched = firstSaved(screen, "生成 3 页长图");
        assertEquals("已保存 1 张图片到 Pictures/toolbot/办公效率/PDF转图片", ShadowToast.getTextOfLatestToast());
        // "3-2" is read as pages 2 and 3 in ascending order. Two 150 x 300 pages stacked give 150
        // x 600, with page 2 (COLORS[1]) at y = 10 and page 3 (COLORS[2]) at y = 590.
        assertEquals(150, stitched.getWidth());
        assertEquals(600, stitched.getHeight());
        assertEquals(PlainPdfRenderer.COLORS[1], stitched.getPixel(75, 10));
        assertEquals(PlainPdfRenderer.COLORS[2], stitched.getPixel(75, 590));
        // Page 7 is past the last of three pages, so the range parses to an empty list and the
        // export stops at the empty-range toast.
        screen.pageRange = "7";
        Screens.click(screen, "生成 3 页长图");
        assertEquals("页码范围为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageRangesAreOneBasedListsOfPagesAndSpans() {
        // Pages may be separated by a full-width comma, an ASCII comma or spaces. "3，1-2 5" gives
        // the one-based pages 3, 1, 2 and 5, returned zero-based and sorted as [0, 1, 2, 4]. A
        // reversed span such as "5-3" is read as 3 to 5.
        assertEquals(Arrays.asList(0, 1, 2, 4), PdfToImageActivity.parsePageRange(5, "3，1-2 5"));
        assertEquals(Arrays.asList(2, 3, 4), PdfToImageActivity.parsePageRange(9, "5-3"));
        // Numbers past the page count are dropped, so with three pages "1,9" keeps only page 1.
        // Page 0, or a span with two dashes, makes the whole text invalid and returns null.
        assertEquals(Arrays.asList(0), PdfToImageActivity.parsePageRange(3, "1,9"));
        assertNull(PdfToImageActivity.parsePageRange(5, "0"));
        assertNull(PdfToImageActivity.parsePageRange(5, "1-2-3"));
    }
}
