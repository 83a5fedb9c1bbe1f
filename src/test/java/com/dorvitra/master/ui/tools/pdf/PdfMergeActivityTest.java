/*
 * Tests the PDF merge screen: it picks several PDFBox-made files in one picker answer, merges
 * them, and reads the merged bytes back. Completion is awaited through a toast, which carries
 * either the saved path or a refusal. The tests cover list order, dragging a row, removing a row
 * and using an edited output name. They count pages in a stream registered for the Downloads entry
 * the screen writes.
 */
package com.dorvitra.master.ui.tools.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.provider.MediaStore;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.pdf_merge.PdfMergeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdfMergeActivityTest {
    /**
     * Any toast ends the wait, so this serves tests that expect either success or refusal.
     */
    private static PdfMergeActivity merge(Uri... pdfs) throws Exception {
        PdfMergeActivity screen = Screens.openFromLauncher(PdfMergeActivity.class);
        Screens.click(screen, "＋ 选择 PDF 文件");
        PdfFiles.pick(screen, pdfs);
        Screens.click(screen, "开始合并");
        Stubs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return screen;
    }

    @Test
    public void mergesPickedPdfsInListOrderIntoDownloads() throws Exception {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        PdfMergeActivity screen = Screens.openFromLauncher(PdfMergeActivity.class);
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), saved);
        Screens.click(screen, "＋ 选择 PDF 文件");
        PdfFiles.pick(screen, PdfFiles.make("a.pdf", 1, null), PdfFiles.make("b.pdf", 2, null));
        List<String> shown = Screens.texts(screen.getWindow().getDecorView());
        // Both picked names must show as rows before the merge.
        assertTrue(shown.toString(), shown.contains("a.pdf") && shown.contains("b.pdf"));
        Screens.click(screen, "开始合并");
        Stubs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the prefix is checked, because the default name continues after "PDF合并_" with a
        // part the test does not fix.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("已保存到 下载/toolbot/办公效率/PDF合并/PDF合并_"));
        // One page from a.pdf plus two from b.pdf gives 3.
        assertEquals(3, PdfFiles.pages(saved.toByteArray(), ""));
        // The share target is the same Downloads entry the merge wrote.
        assertEquals(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), screen.getShareUri());
    }

    @Test
    public void aFileIsMovedAnotherRemovedAndTheEditedNameIsUsed() throws Exception {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        PdfMergeActivity screen = Screens.openFromLauncher(PdfMergeActivity.class);
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), saved);
        Screens.click(screen, "＋ 选择 PDF 文件");
        // The files have 1, 4 and 2 pages, so the final count shows which ones stayed.
        PdfFiles.pick(screen, PdfFiles.make("a.pdf", 1, null), PdfFiles.make("b.pdf", 4, null), PdfFiles.make("c.pdf", 2, null));
        // a.pdf's drag handle moved down one row
        android.view.View handle = Screens.findText(screen.getWindow().getDecorView(), "a.pdf");
        while (Screens.findText(handle, "≡") == null) handle = (android.view.View) handle.getParent();
        // The loop above climbs from a.pdf's label to the first ancestor holding a "≡" handle.
        // This takes that row's handle.
        handle = Screens.findText(handle, "≡");
        // The drag distance is one row height, with a floor of 1 for a row that reports zero
        // height. For example, a 60 px row moves a.pdf down one place.
        float step = Math.max(1, ((android.view.View) handle.getParent()).getHeight());
        handle.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Down at y 0 and up at y step, with no move events in between, is enough to reorder.
        handle.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1, android.view.MotionEvent.ACTION_UP, 0, step, 0));
        // After the drag the order is b, a, c.
        assertEquals("b.pdf", ((s6.SelectedPdf) screen.selectedFiles.get(0)).name);
        assertEquals("a.pdf", ((s6.SelectedPdf) screen.selectedFiles.get(1)).name);
        // b.pdf's row is found the same way, by climbing to the ancestor that holds its "×"
        // button.
        android.view.View row = Screens.findText(screen.getWindow().getDecorView(), "b.pdf");
        while (Screens.findText(row, "×") == null) row = (android.view.View) row.getParent();
        Screens.click(row, "×");
        assertTrue(Screens.findText(screen.getWindow().getDecorView(), "b.pdf") == null);
        // The name field is found by its hint, and the screen adds ".pdf" to the typed name.
        Screens.input(screen.getWindow().getDecorView(), "请输入PDF文件名").setText("合订本");
        Screens.click(screen, "开始合并");
        Stubs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已保存到 下载/toolbot/办公效率/PDF合并/合订本.pdf", ShadowToast.getTextOfLatestToast());
        // a.pdf (1 page) plus c.pdf (2 pages) gives 3, so the removed b.pdf's 4 pages are absent.
        assertEquals(3, PdfFiles.pages(saved.toByteArray(), ""));
    }

    @Test
    public void aPasswordProtectedPdfIsRefused() throws Exception {
        // A locked second file makes the merge refuse the whole list.
        merge(PdfFiles.make("a.pdf", 1, null), PdfFiles.make("locked.pdf", 1, "secret"));
        assertEquals("包含加密的 PDF，请先解除密码", ShadowToast.getTextOfLatestToast());
    }
}
