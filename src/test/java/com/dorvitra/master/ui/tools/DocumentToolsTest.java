package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.excel2pdf.ExcelToPdfActivity;
import com.dorvitra.master.ui.tools.pdftoppt.PdfToPptActivity;
import com.dorvitra.master.ui.tools.ppttopdf.PptToPdfActivity;
import com.dorvitra.master.ui.tools.wordtopdf.WordToPdfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

/** The Office and PDF conversions: pick a file, convert on the server, the result screen lists the new file. */
@RunWith(RobolectricTestRunner.class)
public class DocumentToolsTest {
    /**
     * Picks a file with the given name and bytes, runs the conversion action and returns the first
     * output path listed in the result intent's doc_paths extra.
     */
    private static String convert(Activity screen, String pickLabel, String name, byte[] bytes, String action) throws Exception {
        Screens.click(screen, pickLabel);
        FileTools.pick(screen, FileTools.file(name, bytes));
        Screens.click(screen, action);
        return FileTools.result(screen).getStringArrayListExtra("doc_paths").get(0);
    }

    /**
     * ISO-8859-1 maps each byte to exactly one character, so the binary PDF bytes can be searched
     * as a string.
     */
    private static String text(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void excelToPdfOnA3() throws Exception {
        Stubs.start();
        ExcelToPdfActivity screen = Screens.openFromLauncher(ExcelToPdfActivity.class);
        // Clicking the chip labelled 画幅 A4 switches the paper size to a3.
        Screens.click(screen, "画幅 A4");
        assertEquals("a3", screen.paperSize);
        String pdf = convert(screen, "＋ 选择 Excel 表格", "sheet.xlsx", FileTools.zip("xl/sharedStrings.xml", "<sst><si><t>Cell A</t></si></sst>"), "转换为 PDF");
        // The output keeps the input's base name and takes a .pdf extension.
        assertTrue(pdf.endsWith("/sheet.pdf"));
        // 1191 × 842 points is A3 landscape: 420 mm and 297 mm at 72 points per inch come to about
        // 1190.6 and 841.9.
        assertTrue(text(pdf).contains("(Cell A) Tj") && text(pdf).contains("/MediaBox [0 0 1191 842]"));
    }

    @Test
    public void pptToPdf() throws Exception {
        Stubs.start();
        PptToPdfActivity screen = Screens.openFromLauncher(PptToPdfActivity.class);
        String pdf = convert(screen, "＋ 选择 PPT 文件", "deck.pptx", FileTools.zip("ppt/slides/slide1.xml", "<p:sld><a:t>Slide one</a:t></p:sld>"), "转换为 PDF");
        assertTrue(text(pdf).startsWith("%PDF") && text(pdf).contains("(Slide one) Tj"));
    }

    @Test
    public void wordToPdf() throws Exception {
        Stubs.start();
        WordToPdfActivity screen = Screens.openFromLauncher(WordToPdfActivity.class);
        String pdf = convert(screen, "＋ 选择 Word 文档", "memo.docx", FileTools.zip("word/document.xml", "<w:p><w:r><w:t>Memo text</w:t></w:r></w:p>"), "转换为 PDF");
        assertTrue(text(pdf).contains("(Memo text) Tj"));
    }

    @Test
    public void pdfToPpt() throws Exception {
        Stubs.start();
        PdfToPptActivity screen = Screens.openFromLauncher(PdfToPptActivity.class);
        // A minimal PDF with one text run, "Hello", for the converter to carry into a slide.
        String pptx = convert(screen, "＋ 选择 PDF 文件", "in.pdf", "%PDF-1.4\nBT (Hello) Tj ET\n%%EOF".getBytes(StandardCharsets.ISO_8859_1), "转换为 PPT");
        // The result is a pptx zip, and its first slide's XML must contain the text Hello.
        try (ZipFile zip = new ZipFile(pptx)) {
            assertTrue(new String(zip.getInputStream(zip.getEntry("ppt/slides/slide1.xml")).readAllBytes(), StandardCharsets.UTF_8).contains("Hello"));
        }
    }
}
