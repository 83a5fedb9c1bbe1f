/*
 * Tests the PDF-to-Word screen with renderer shadows that count pages through PDFBox. The
 * hand-written PDF here fails that read, so after picking, the screen holds the unreadable count
 * of -1. The `pages` helper then sets a count directly and refreshes, so that the summary and the
 * action button follow the 10-page limit. Signed in, conversion returns a .docx path in the
 * result; signed out, it sends the user to LoginActivity.
 */
package com.dorvitra.master.ui.tools.pdf_to_word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.auth.LoginActivity;
import com.dorvitra.master.ui.tools.FileTools;
import com.dorvitra.master.ui.tools.pdf.PlainPdfRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/** PDF to Word: the page count gates the conversion, which runs on the server when signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlainPdfRenderer.class, PlainPdfRenderer.PlainPage.class, PlainPdfRenderer.OpenDescriptor.class})
public class PdfToWordActivityTest {
    // This is a minimal hand-written PDF whose text operator holds "Hello Word", which the
    // conversion test expects to find in the Word file.
    private static final byte[] PDF = "%PDF-1.4\n1 0 obj<</Type/Page>>endobj\nBT (Hello Word) Tj ET\n%%EOF".getBytes(StandardCharsets.ISO_8859_1);

    // The pick goes through FileTools, and the wait ends once the count is no longer zero; for
    // this file that value is -1.
    private static PdfToWordActivity picked() throws Exception {
        PdfToWordActivity screen = Screens.openFromLauncher(PdfToWordActivity.class);
        screen.pickButton.performClick();
        FileTools.pick(screen, FileTools.file("doc.pdf", PDF));
        Stubs.waitFor(() -> screen.pageCount != 0);
        return screen;
    }

    /** The plain renderer can't read this sketch of a PDF: the count is set as a device's renderer would find it. */
    private static void pages(PdfToWordActivity screen, int n) {
        // Setting the field alone would not change the screen; refresh() rebuilds the summary and
        // the button state from it.
        screen.pageCount = n;
        screen.refresh();
    }

    @Test
    public void aPdfBecomesAWordFile() throws Exception {
        Stubs.signIn("pdfword", "pw");
        PdfToWordActivity screen = picked();
        pages(screen, 1);
        assertTrue(screen.summaryView.getText().toString().startsWith("PDF · 1"));
        screen.actionButton.performClick();
        // The first "doc_paths" entry takes the source's base name with a .docx extension.
        String docx = FileTools.result(screen).getStringArrayListExtra("doc_paths").get(0);
        assertTrue(docx.endsWith("/doc.docx"));
        try (ZipFile zip = new ZipFile(new File(docx))) {
            // A .docx is a zip, and the PDF's text must appear in its word/document.xml entry.
            assertTrue(new String(zip.getInputStream(zip.getEntry("word/document.xml")).readAllBytes(), StandardCharsets.UTF_8).contains("Hello Word"));
        }
    }

    @Test
    public void unreadableOrLongPdfsCannotBeConverted() throws Exception {
        Stubs.start();
        PdfToWordActivity screen = picked();
        // -1 is the screen's marker for a PDF it could not read.
        assertEquals(-1, screen.pageCount);
        assertTrue(screen.summaryView.getText().toString().contains("这个 PDF 读不出来"));
        assertFalse(screen.actionButton.isEnabled());
        pages(screen, 12);
        // 12 pages is over the 10-page limit, so the summary names the limit and the button stays
        // disabled.
        assertEquals("12 页 · 超过 10 页限制\n超过 10 页，无法转换", screen.summaryView.getText().toString());
        assertFalse(screen.actionButton.isEnabled());
    }

    @Test
    public void signedOutConvertOpensSignIn() throws Exception {
        Stubs.start();
        PdfToWordActivity screen = picked();
        // 3 pages is within the limit, so the only blocker is being signed out.
        pages(screen, 3);
        screen.actionButton.performClick();
        assertEquals("请先登录后再转换", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
