/*
 * Tests the PDF editor's split screen, which is given the pages by intent extras rather than a
 * picker. The `open` helper writes a three-page PDF, passes it with a file/page reference per grid
 * cell and a rotation per cell, and waits for the grid to fill. Extract mode saves the selected
 * pages as a new PDF through PDFBox or as gallery images. Sort mode returns the dragged order as a
 * result, and a launch without extras closes with a toast.
 */
package com.dorvitra.master.ui.tools.pdfeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.pdf.PlainPdfRenderer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** The PDF pages are copied by PDFBox; PdfRenderer has no native part under Robolectric, so it draws plain pages here (PlainPdfRenderer). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlainPdfRenderer.class, PlainPdfRenderer.PlainPage.class})
public class PdfEditorSplitActivityTest {
    /** A PDF whose pages are 100, 200 and 300 pt wide, opened as the PDF editor does, one grid cell a page. */
    private static PdfEditorSplitActivity open(String mode) throws Exception {
        // Distinct widths of 100, 200 and 300 pt make each output page identifiable.
        File file = new File(Files.createTempDirectory("split").toFile(), "three.pdf");
        try (PDDocument doc = new PDDocument()) {
            for (int w = 100; w <= 300; w += 100) doc.addPage(new PDPage(new PDRectangle(w, 400)));
            doc.save(file);
        }
        // "split_refs" holds (file, page) pairs, one per cell: file 0, pages 0, 1 and 2.
        // "split_rots" gives each cell a rotation, turning only the second cell by 90.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfEditorSplitActivity.class)
                .putExtra("split_mode", mode)
                .putStringArrayListExtra("split_files", new ArrayList<>(Collections.singletonList(file.getPath())))
                .putExtra("split_refs", new int[]{0, 0, 0, 1, 0, 2})
                .putExtra("split_rots", new int[]{0, 90, 0});
        // setup() runs the lifecycle up to resumed, and idling the looper lets the page grid load.
        PdfEditorSplitActivity screen = Robolectric.buildActivity(PdfEditorSplitActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void extractPdfSavesTheChosenPagesInGridOrderWithTheirRotation() throws Exception {
        PdfEditorSplitActivity screen = open("extract");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), saved);
        // The cells are clicked in the order third, then second. The saved PDF must still follow
        // grid order.
        screen.recycler.getChildAt(2).performClick();
        screen.recycler.getChildAt(1).performClick();
        // Two of three cells are selected, so the button still offers to select all.
        assertEquals("全选", screen.selectAllButton.getText().toString());
        Screens.click(screen, "提取PDF");
        Stubs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已保存到 Download/toolbot/办公效率/PDF拆分", ShadowToast.getTextOfLatestToast());
        try (PDDocument out = PDDocument.load(saved.toByteArray())) {
            assertEquals(2, out.getNumberOfPages());
            // The first output page is the 200 pt page and carries the 90 rotation from its cell.
            assertEquals(200f, out.getPage(0).getMediaBox().getWidth(), 0.1f);
            assertEquals(90, out.getPage(0).getRotation());
            // The second output page is the 300 pt page.
            assertEquals(300f, out.getPage(1).getMediaBox().getWidth(), 0.1f);
        }
    }

    @Test
    public void allPagesAreExtractedAsImagesAndNothingChosenIsRefused() throws Exception {
        PdfEditorSplitActivity screen = open("extract");
        Screens.click(screen, "全选");
        // Once all cells are selected, the button flips to deselect all.
        assertEquals("取消全选", screen.selectAllButton.getText().toString());
        // Each of the three page images is written to its own Images entry, numbered 1 to 3, so a
        // stream is registered for each one.
        for (int i = 1; i <= 3; i++) {
            Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + i), new ByteArrayOutputStream());
        }
        Screens.click(screen, "提取图片");
        Stubs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已保存 3 张图片到相册", ShadowToast.getTextOfLatestToast());
        Screens.click(screen, "取消全选");
        // With nothing selected, the refusal toast comes straight from the click, so no wait is
        // needed.
        Screens.click(screen, "提取PDF");
        assertEquals("请先选择页面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortModeDragsAPageAndReturnsTheOrder() throws Exception {
        PdfEditorSplitActivity screen = open("sort");
        View first = screen.recycler.getChildAt(0), last = screen.recycler.getChildAt(2);
        // A long click on the first cell starts a drag. The move and the up event one pixel inside
        // the last cell's corner drop it there.
        screen.recycler.getOnItemLongClickListener().onItemLongClick(screen.recycler, first, 0, 0);
        long t = SystemClock.uptimeMillis();
        screen.recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, last.getLeft() + 1, last.getTop() + 1, 0));
        screen.recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, last.getLeft() + 1, last.getTop() + 1, 0));
        Screens.click(screen, "完成");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        // Moving page 0 to the end leaves the order 1, 2, 0.
        assertArrayEquals(new int[]{1, 2, 0}, Shadows.shadowOf(screen).getResultIntent().getIntArrayExtra("split_order"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutPagesItSaysTheDataExpiredAndCloses() {
        // Launched without the split extras, the screen has no pages to show, so it warns and
        // finishes.
        PdfEditorSplitActivity screen = Screens.openFromLauncher(PdfEditorSplitActivity.class);
        assertEquals("页面数据已失效，请重新进入", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
