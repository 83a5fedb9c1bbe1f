/*
 * Exercises the PDF compression screen under Robolectric with PDFs that PDFBox writes. Each test
 * goes through `pick`, which opens the screen, answers its file picker and waits until the
 * screen's pageCount is no longer zero, and then checks the hint and action-button texts. Without
 * a renderer shadow, compression ends in a failure toast. With the PlainPdfRenderer shadows and
 * native graphics, the job writes a real PDF into a stream registered for a Downloads entry.
 */
package com.dorvitra.master.ui.tools.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.pdf_compress.PdfCompressActivity;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PdfCompressActivityTest {
    /**
     * Clicking the add button makes the screen start a picker for PdfFiles.pick to answer, and the
     * wait then covers the page read that follows.
     */
    private static PdfCompressActivity pick(android.net.Uri pdf) throws Exception {
        PdfCompressActivity screen = Screens.openFromLauncher(PdfCompressActivity.class);
        Screens.click(screen, "＋ 选择 PDF 文件");
        PdfFiles.pick(screen, pdf);
        Stubs.waitFor(() -> screen.pageCount != 0);
        return screen;
    }

    @Test
    public void pickedPdfShowsItsPagesThenCompressesAtTheChosenStrength() throws Exception {
        PdfCompressActivity screen = pick(PdfFiles.make("plan.pdf", 2, null));
        // A pattern is used because the original size depends on the bytes PDFBox writes, and the
        // hint itself is the failure message.
        assertTrue(screen.hintView.getText().toString(), screen.hintView.getText().toString().matches("共 2 页 · 原始 \\d+ B"));
        assertEquals("压缩 2 页 · 均衡档", screen.actionBtn.getText().toString());

        Screens.click(screen, "压缩强度 · 均衡");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        // Index 2 is the third strength choice. The positive button confirms it, and idling the
        // main looper lets the button label pick up the new strength.
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("压缩 2 页 · 极限档", screen.actionBtn.getText().toString());

        // Pages are rendered by the system's PdfRenderer, which has no native side here: the job ends on its error path.
        Screens.click(screen, "压缩 2 页 · 极限档");
        // The job finishes off the main thread, so the test polls until some toast appears.
        Stubs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("压缩失败"));
        // An unchanged label shows the screen is ready again after the failure and still keeps the
        // chosen strength.
        assertEquals("压缩 2 页 · 极限档", screen.actionBtn.getText().toString());
    }

    /** With PdfRenderer's pages drawn as plain colours (PlainPdfRenderer), the job runs through to the saved file. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {PlainPdfRenderer.class, PlainPdfRenderer.PlainPage.class, PlainPdfRenderer.OpenDescriptor.class})
    public void compressedPagesAreSavedAsANewPdfInDownloads() throws Exception {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        PdfCompressActivity screen = pick(PdfFiles.make("plan.pdf", 2, null));
        // The bytes the screen writes to this Downloads entry collect in `saved`.
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), saved);
        Screens.click(screen, "压缩 2 页 · 均衡档");
        Stubs.waitFor(() -> ShadowDialog.getLatestDialog() != null && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已保存到文件"));
        // PDFBox reads the output back with an empty password, and it must keep both source pages.
        assertEquals(2, PdfFiles.pages(saved.toByteArray(), ""));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button starts a chooser, and the wrapped EXTRA_INTENT is the view intent
        // for the saved entry.
        android.content.Intent open = Shadows.shadowOf(screen).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), open.getData());
    }

    @Test
    public void aPasswordLockedPdfReadsAsUnreadable() throws Exception {
        // The same "secret" is used as both the user and the owner password, so the file cannot be
        // opened without it.
        PdfCompressActivity screen = pick(PdfFiles.make("locked.pdf", 1, "secret"));
        assertEquals("这个 PDF 读不出来，换一个试试", screen.hintView.getText().toString());
        assertEquals("请先选择 PDF", screen.actionBtn.getText().toString());
    }
}
