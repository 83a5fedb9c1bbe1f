/*
 * Robolectric tests with native graphics cover the invoice merge screen up to the point where
 * merging would begin. The first test picks a landscape one-page PDF, a two-page PDF and an image.
 * It waits for the page count, the per-file save state and the horizontal direction, then checks
 * the summary labels and the direction toggle. The second test shows that one picked file leaves
 * the action button disabled.
 */
package com.dorvitra.master.ui.tools.invoicemerge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.image.TestImages;
import com.dorvitra.master.ui.tools.pdf.PdfFiles;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvoiceMergeActivityTest {
    /** The sheets are drawn by android.graphics.pdf (PdfDocument/PdfRenderer), which Robolectric does not run: the test stops before merging. */
    @Test
    public void readsPagesAndDirectionOfPickedInvoices() throws Exception {
        InvoiceMergeActivity screen = Screens.openFromLauncher(InvoiceMergeActivity.class);
        // PDFBox writes a single 600×300 page, wider than it is tall, which should lead the screen
        // to a horizontal layout.
        File wide = new File(Files.createTempDirectory("inv").toFile(), "wide.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage(new PDRectangle(600, 300)));
            doc.save(wide);
        }
        Uri image = TestImages.png(screen, "c.png", 30, 50, 0xffcc6633, -1);
        Screens.click(screen, "＋ 选择发票文件");
        // Pages: wide.pdf 1, b.pdf 2 and the image 1, giving 4, which the summary then fits on 2
        // A4 sheets.
        PdfFiles.pick(screen, Uri.fromFile(wide), PdfFiles.make("b.pdf", 2, null), image);
        // The pick task sets the direction and rebuilds the options after the files are in, in a later post.
        TestImages.await(() -> screen.countPages() == 4 && screen.saveState.size() == 3 && "horizontal".equals(screen.layoutDirection));
        // Idling runs the later post that rebuilds the options, so the texts below reflect it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        // The texts are passed as the message so a failure shows what the screen actually
        // displayed.
        assertTrue(texts.toString(), texts.contains("3 个文件 · 共 4 页 → 2 张 A4"));
        assertTrue(texts.contains("合并为 2 张 A4"));
        assertTrue(texts.contains("左右拼两张"));
        // Tapping the side-by-side option switches it to the top-and-bottom option.
        Screens.click(screen, "左右拼两张");
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("上下拼两张"));
    }

    @Test
    public void oneInvoiceCannotBeMerged() throws Exception {
        InvoiceMergeActivity screen = Screens.openFromLauncher(InvoiceMergeActivity.class);
        Screens.click(screen, "＋ 选择发票文件");
        PdfFiles.pick(screen, PdfFiles.make("a.pdf", 3, null));
        // A three-page single PDF still gives one saveState entry, one per picked file.
        TestImages.await(() -> screen.saveState.size() == 1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("再添加一张发票"));
        // With a single file the screen asks for another invoice and keeps the action button
        // disabled.
        assertFalse(screen.actionButton.isEnabled());
    }
}
