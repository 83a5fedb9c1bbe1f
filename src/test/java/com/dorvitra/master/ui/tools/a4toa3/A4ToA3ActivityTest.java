/*
 * Robolectric tests, using native graphics, for a screen that turns A4 PDF pages or an image into
 * A3 output. Inputs are real PDFs built with PDFBox, or PNGs, fed through the file-picker helper.
 * Saves go to content Uris whose streams are captured in memory, and the saved bytes are decoded
 * to check page count, size and orientation. Other tests cover the done dialog's open and share
 * intents, MediaStore entries being deleted when a write fails, and the refusal of a file that is
 * neither PDF nor image.
 */
package com.dorvitra.master.ui.tools.a4toa3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.image.TestImages;
import com.dorvitra.master.ui.tools.pdf.PdfFiles;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import options.BenefitRow;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class A4ToA3ActivityTest {
    /**
     * Writes a PDF with the given number of blank A4 pages to a fresh temporary directory and
     * returns its file Uri.
     */
    private static Uri a4Pdf(int pages) throws Exception {
        File file = new File(Files.createTempDirectory("a4").toFile(), "doc.pdf");
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < pages; i++) doc.addPage(new PDPage(PDRectangle.A4));
            doc.save(file);
        }
        return Uri.fromFile(file);
    }

    /**
     * The file loads off the main thread, so the helper waits until the input type has moved off
     * NONE before handing the screen back.
     */
    private static A4ToA3Activity pick(Uri uri) throws Exception {
        A4ToA3Activity screen = Screens.openFromLauncher(A4ToA3Activity.class);
        Screens.click(screen, "＋ 选择 PDF 或图片");
        PdfFiles.pick(screen, uri);
        TestImages.await(() -> screen.inputType != BenefitRow.NONE);
        return screen;
    }

    /** Clicks the action button and waits for the save dialog; returns what was written to uri. */
    private static byte[] convert(A4ToA3Activity screen, String button, Uri saveUri) throws Exception {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The stream is registered before the click, so the activity's write to this Uri goes into
        // memory. The caller must pass the Uri the save will insert.
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(saveUri, saved);
        Screens.click(screen, button);
        // The helper waits for the busy flag to clear, so the bytes it returns are the finished
        // output.
        TestImages.await(() -> !screen.busy);
        return saved.toByteArray();
    }

    @Test
    public void mergesTwoA4PagesOntoEachLandscapeA3Page() throws Exception {
        A4ToA3Activity screen = pick(a4Pdf(3));
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        // Three A4 pages merge two to a sheet in side-by-side mode, giving ceil(3 / 2) = 2 A3
        // pages.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("共 3 页 · 3 页为 A4 · ")));
        assertTrue(texts.contains("左右并排"));
        byte[] pdf = convert(screen, "拼成 2 页 A3 PDF", Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"));
        try (PDDocument doc = PDDocument.load(pdf)) {
            assertEquals(2, doc.getNumberOfPages());
            // A landscape sheet's width equals A3's height.
            assertEquals(PDRectangle.A3.getHeight(), doc.getPage(0).getMediaBox().getWidth(), 0.1);
        }
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // The done dialog's positive button must open the file as a PDF. Its neutral button shares
        // the file through a chooser, and the chooser's wrapped intent carries the same Uri as its
        // stream.
        assertTrue(String.valueOf(Shadows.shadowOf(done).getMessage()).startsWith("共 3 页 → 输出 2 页 · 拼版 2 合 1"));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.content.Intent open = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        done.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.content.Intent share = Shadows.shadowOf(screen).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(open.getData(), share.getParcelableExtra(android.content.Intent.EXTRA_STREAM));
    }

    @Test
    public void stackedMergePutsTwoPagesOnAPortraitA3() throws Exception {
        A4ToA3Activity screen = pick(a4Pdf(2));
        // The layout button toggles to stacked mode, which puts two pages on a portrait A3 so the
        // width equals A3's width.
        Screens.click(screen, "左右并排");
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("上下堆叠"));
        byte[] pdf = convert(screen, "拼成 1 页 A3 PDF", Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"));
        try (PDDocument doc = PDDocument.load(pdf)) {
            assertEquals(1, doc.getNumberOfPages());
            assertEquals(PDRectangle.A3.getWidth(), doc.getPage(0).getMediaBox().getWidth(), 0.1);
        }
    }

    @Test
    public void enlargesEachPageToTheChosenOrientation() throws Exception {
        A4ToA3Activity screen = pick(a4Pdf(2));
        // In enlarge mode each page becomes its own A3 page. Item 2 of the orientation dialog
        // selects landscape, so the second page is landscape too.
        Screens.click(screen, "拼成一页 A3");
        Screens.click(screen, "朝向自动");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Shadows.shadowOf(dialog).clickOnItem(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("横版"));
        byte[] pdf = convert(screen, "放大为 2 页 A3 PDF", Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"));
        try (PDDocument doc = PDDocument.load(pdf)) {
            assertEquals(2, doc.getNumberOfPages());
            assertEquals(PDRectangle.A3.getHeight(), doc.getPage(1).getMediaBox().getWidth(), 0.1);
        }
    }

    @Test
    public void imageBecomesOneA3Jpg() throws Exception {
        A4ToA3Activity screen = Screens.openFromLauncher(A4ToA3Activity.class);
        Uri image = TestImages.png(screen, "wide.png", 300, 200, 0xff3366cc, -1);
        Screens.click(screen, "＋ 选择 PDF 或图片");
        PdfFiles.pick(screen, image);
        TestImages.await(() -> screen.inputType == BenefitRow.IMAGE);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("300×200 · 1 张图"));
        // The format toggle switches the output from PDF to JPG, as the label of the export button
        // then shows.
        Screens.click(screen, "保存为 PDF");
        byte[] jpg = convert(screen, "导出 1 张 A3 JPG", Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"));
        Bitmap sheet = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
        // 2480 × 1754 is landscape A3 at 150 dpi: 420 / 25.4 × 150 ≈ 2480 and 297 / 25.4 × 150 ≈
        // 1754.
        assertEquals(2480, sheet.getWidth());
        assertEquals(1754, sheet.getHeight());
    }

    @Test
    public void imageBecomesOneA3PdfPage() throws Exception {
        A4ToA3Activity screen = Screens.openFromLauncher(A4ToA3Activity.class);
        // A 100 × 200 image is taller than it is wide, so it gets a portrait A3 page.
        Uri image = TestImages.png(screen, "tall.png", 100, 200, 0xff3366cc, -1);
        Screens.click(screen, "＋ 选择 PDF 或图片");
        PdfFiles.pick(screen, image);
        TestImages.await(() -> screen.inputType == BenefitRow.IMAGE);
        byte[] pdf = convert(screen, "导出 1 页 A3 PDF", Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"));
        try (PDDocument doc = PDDocument.load(pdf)) {
            assertEquals(1, doc.getNumberOfPages());
            assertEquals(PDRectangle.A3.getWidth(), doc.getPage(0).getMediaBox().getWidth(), 0.1);
        }
    }

    @Test
    public void aFailedWriteRemovesTheInsertedEntry() {
        A4ToA3Activity screen = Screens.openFromLauncher(A4ToA3Activity.class);
        // A stream that throws on every write, standing in for a full disk.
        OutputStream full = new OutputStream() {
            @Override public void write(int b) throws IOException { throw new IOException("No space left on device"); }
        };
        Uri image = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), pdf = Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/2");
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(image, full);
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(pdf, full);
        // Both save methods insert a MediaStore entry before writing, and when the write fails
        // each must delete its entry. The test expects the deleted Uris in call order, image first
        // and then PDF.
        screen.saveJpeg(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), "sheet.jpg");
        screen.savePdf("sheet.pdf", new byte[]{1, 2, 3});
        assertEquals(Arrays.asList(image, pdf), Shadows.shadowOf(screen.getContentResolver()).getDeletedUris());
    }

    @Test
    public void refusesAFileThatIsNeitherPdfNorImage() throws Exception {
        // A plain text file is refused with a toast, and the screen still asks for a file.
        File text = new File(Files.createTempDirectory("a4").toFile(), "notes.txt");
        Files.write(text.toPath(), "hello".getBytes());
        A4ToA3Activity screen = Screens.openFromLauncher(A4ToA3Activity.class);
        Screens.click(screen, "＋ 选择 PDF 或图片");
        PdfFiles.pick(screen, Uri.fromFile(text));
        TestImages.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("无法读取该文件，请选择 PDF 或图片", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("请先选择文件"));
    }
}
