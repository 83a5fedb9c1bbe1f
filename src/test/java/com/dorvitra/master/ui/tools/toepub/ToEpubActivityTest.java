/*
 * Drives the EPUB conversion screen end to end under Robolectric. Each test feeds its input
 * through the content resolver, picks it with the screen's file button and starts the conversion.
 * It then polls until the screen's buttonLocked flag clears and opens the resulting zip. Markdown
 * and MOBI inputs go through convert, which reads the book back from the cache directory. The
 * image test instead captures the copy written to the Downloads collection, and the PDF test
 * replaces the platform PDF renderer with PlainPdfRenderer shadows so that page pixels can be
 * checked.
 */
package com.dorvitra.master.ui.tools.toepub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.pdf.PdfFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class ToEpubActivityTest {
    /**
     * Returns the first chapter's XHTML, with "|c2" appended when a second chapter entry exists,
     * so one string checks both the content and the chapter split. The book is looked for under
     * the input name with its last extension replaced, so notes.md is expected as notes.epub in
     * the cache directory.
     */
    static String convert(String name, byte[] bytes) throws Exception {
        ToEpubActivity screen = Screens.openFromLauncher(ToEpubActivity.class);
        Uri uri = Uri.parse("content://test.files/" + name);
        Shadows.shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        Screens.click(screen, "＋ 选择文件");
        PdfFiles.pick(screen, uri);
        assertEquals(name, screen.fileNameView.getText().toString());
        Screens.click(screen, "开始转换");
        File epub = new File(screen.getCacheDir(), name.replaceAll("\\.[^.]*$", "") + ".epub");
        // Waits for at most 500 rounds, each a 10 ms sleep plus a 50 ms main-looper idle, so
        // background work can post its results back to the main thread. The loop ends early as
        // soon as buttonLocked goes false.
        for (int i = 0; i < 500 && screen.buttonLocked; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        try (ZipFile zip = new ZipFile(epub)) {
            // The mimetype file has to be the first zip entry, as the EPUB container format
            // requires.
            assertEquals("mimetype", zip.entries().nextElement().getName());
            return new String(zip.getInputStream(zip.getEntry("OEBPS/c1.xhtml")).readAllBytes(), StandardCharsets.UTF_8)
                    + (zip.getEntry("OEBPS/c2.xhtml") != null ? "|c2" : "");
        }
    }

    @Test
    public void convertsMarkdownToEpub() throws Exception {
        String page = convert("notes.md", "# 第一章\n\n正文 <一>\n".getBytes(StandardCharsets.UTF_8));
        // The Markdown heading becomes an h1, and the angle brackets in the body text come out as
        // entities.
        assertTrue(page, page.contains("<h1>第一章</h1><p>正文 &lt;一&gt;</p>"));
    }

    /** An uncompressed MOBI (PalmDOC record 0 + one text record): a chapter per page break. */
    @Test
    public void readsMobiTextRecords() throws Exception {
        byte[] text = "<p>上篇</p><mbp:pagebreak/><p>下篇</p>".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // The bytes before record 0 are 76 zero bytes, a two-byte record count and an 18-byte run
        // for the two record entries: 76 + 2 + 18 = 96, which equals r0. Record 0 therefore starts
        // right after them, and the text record, listed at r0 + 16 = 112, follows the 16 bytes
        // written for record 0.
        b.write(new byte[76]);
        b.write(new byte[]{0, 2});
        int r0 = 78 + 16 + 2;
        b.write(new byte[]{0, 0, 0, (byte) r0, 0, 0, 0, 0, 0, 0, 0, (byte) (r0 + 16), 0, 0, 0, 1, 0, 0});
        // The text length is written into one byte only, so the sample text has to stay below 256
        // bytes.
        b.write(new byte[]{0, 1, 0, 0, 0, 0, 0, (byte) text.length, 0, 1, 16, 0, 0, 0, 0, 0});
        b.write(text);
        String page = convert("book.mobi", b.toByteArray());
        // Only the text before the page break lands in c1, and the title is the file name without
        // its extension. The trailing |c2 shows that the part after the break became its own
        // chapter.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>book</title></head><body><p>上篇</p></body></html>|c2", page);
    }

    /** Character entities of the MOBI markup become their characters, escaped once in the page. */
    @Test
    public void mobiEntitiesBecomeTheirCharacters() throws Exception {
        byte[] text = "<p>Tom &amp; Jerry &#8220;猫&#8221;</p>".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(new byte[76]);
        b.write(new byte[]{0, 2});
        int r0 = 78 + 16 + 2;
        b.write(new byte[]{0, 0, 0, (byte) r0, 0, 0, 0, 0, 0, 0, 0, (byte) (r0 + 16), 0, 0, 0, 1, 0, 0});
        b.write(new byte[]{0, 1, 0, 0, 0, 0, 0, (byte) text.length, 0, 1, 16, 0, 0, 0, 0, 0});
        b.write(text);
        String page = convert("book.mobi", b.toByteArray());
        // &amp; stays escaped exactly once, while the numeric quote entities become the literal
        // curly quote characters.
        assertTrue(page, page.contains("<p>Tom &amp; Jerry \u201c猫\u201d</p>"));
    }

    /** Several images: one page each, the book saved to Downloads. */
    @Test
    public void severalImagesMakeOnePageEachSavedToDownloads() throws Exception {
        ToEpubActivity screen = Screens.openFromLauncher(ToEpubActivity.class);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The saved book is captured by registering an output stream for the Downloads collection
        // URI with id 1.
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), saved);
        Uri a = Uri.parse("content://test.files/a.png"), b = Uri.parse("content://test.files/b.jpg");
        // Each input holds only the leading signature bytes of a PNG or JPEG file. The entries
        // checked below show that the b.jpg input is stored as img2.jpeg.
        Shadows.shadowOf(screen.getContentResolver()).registerInputStreamSupplier(a, () -> new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        Shadows.shadowOf(screen.getContentResolver()).registerInputStreamSupplier(b, () -> new ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}));
        Screens.click(screen, "＋ 选择文件");
        PdfFiles.pick(screen, a, b);
        // After both images are picked, the screen shows a count label of 2 images.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).toString(), Screens.texts(screen.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("2 张图片")));
        Screens.click(screen, "开始转换");
        for (int i = 0; i < 500 && screen.buttonLocked; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // Image sets are named 图集 and saved under the toolbot download folder, as the toast
        // reports.
        assertEquals("已保存到 下载/toolbot/文本处理/转EPUB/图片集.epub", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        java.util.List<String> entries = new java.util.ArrayList<>();
        // The book is read from the captured bytes with a stream reader, because here it exists
        // only in memory.
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new ByteArrayInputStream(saved.toByteArray()))) {
            for (java.util.zip.ZipEntry e; (e = zip.getNextEntry()) != null; ) entries.add(e.getName());
        }
        // Two images give two chapter pages, each with its own numbered image entry.
        assertTrue(entries.toString(), entries.containsAll(java.util.List.of("mimetype", "OEBPS/c1.xhtml", "OEBPS/c2.xhtml", "OEBPS/img1.png", "OEBPS/img2.jpeg")));
    }

    /** A PDF: each page rendered to an image (PdfRenderer here PlainPdfRenderer). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(shadows = {com.dorvitra.master.ui.tools.pdf.PlainPdfRenderer.class, com.dorvitra.master.ui.tools.pdf.PlainPdfRenderer.PlainPage.class, com.dorvitra.master.ui.tools.pdf.PlainPdfRenderer.OpenDescriptor.class})
    public void aPdfBecomesOneImagePagePerPage() throws Exception {
        // NATIVE graphics mode gives real bitmap pixels, so the rendered page colour can be
        // compared.
        ToEpubActivity screen = Screens.openFromLauncher(ToEpubActivity.class);
        Screens.click(screen, "＋ 选择文件");
        PdfFiles.pick(screen, PdfFiles.make("slides.pdf", 2, null));
        Screens.click(screen, "开始转换");
        for (int i = 0; i < 500 && screen.buttonLocked; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        try (ZipFile zip = new ZipFile(new File(screen.getCacheDir(), "slides.epub"))) {
            // The second page's chapter points at img2.png, and pixel (10, 10) of the first page
            // image matches the first colour in PlainPdfRenderer.COLORS.
            assertTrue(new String(zip.getInputStream(zip.getEntry("OEBPS/c2.xhtml")).readAllBytes(), StandardCharsets.UTF_8).contains("<img src=\"img2.png\""));
            android.graphics.Bitmap page = android.graphics.BitmapFactory.decodeStream(zip.getInputStream(zip.getEntry("OEBPS/img1.png")));
            assertEquals(com.dorvitra.master.ui.tools.pdf.PlainPdfRenderer.COLORS[0], page.getPixel(10, 10));
        }
    }
}
