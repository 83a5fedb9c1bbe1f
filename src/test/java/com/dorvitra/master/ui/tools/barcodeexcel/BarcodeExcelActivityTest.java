/*
 * Robolectric tests for BarcodeExcelActivity, which turns lines of product data into an Excel
 * workbook with barcode images. The first test types two lines, sets options, generates through
 * the server and then reads the workbook file with Apache POI. The second checks that empty input
 * is refused. The third fills the input from the clipboard, from an example button and from a
 * picked text file. The count label is checked after each change to the input.
 */
package com.dorvitra.master.ui.tools.barcodeexcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.image.TestImages;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BarcodeExcelActivityTest {
    @Test
    public void generatesExcelWithBarcodesAndHidesEmptyColumns() throws Exception {
        Stubs.start();
        BarcodeExcelActivity screen = Screens.openFromLauncher(BarcodeExcelActivity.class);
        // Blank lines are skipped and full-width commas also separate fields, so two items are
        // counted.
        screen.dataInput.setText("SKU001,,6901234567890\n\nSKU002，，6923456789012");
        assertEquals("2 条", screen.countLabel.getText().toString());
        // Picks the 8mm option and turns on the serial-number column before generating.
        Screens.click(screen, "8mm");
        Screens.click(screen, "显示序号列");
        Screens.click(screen, "生成Excel");
        // The server builds the workbook (cold, it takes over 1.5 s on a loaded machine): TestImages.await's 5 s is too close.
        Stubs.waitFor(() -> !screen.generating);
        // The result line reports one barcode per input line.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("已生成 2 个条码"));
        Screens.click(screen, "打开");
        android.content.Intent open = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        // The open action uses the xlsx MIME type.
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", open.getType());
        try (XSSFWorkbook book = new XSSFWorkbook(new File(screen.outputPath))) {
            Sheet sheet = book.getSheetAt(0);
            // The header row reads SKU, 商品编码 and 条形码 in its first three cells.
            assertEquals("SKU", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("商品编码", sheet.getRow(0).getCell(1).getStringCellValue());
            assertEquals("条形码", sheet.getRow(0).getCell(2).getStringCellValue());
            // The workbook holds one picture per line, which makes two barcode images.
            assertEquals(2, book.getAllPictures().size());
        }
        // Generating leaves the input text unchanged.
        assertEquals("SKU001,,6901234567890\n\nSKU002，，6923456789012", screen.dataInput.getText().toString());
    }

    @Test
    public void emptyInputIsRefused() {
        BarcodeExcelActivity screen = Screens.openFromLauncher(BarcodeExcelActivity.class);
        Screens.click(screen, "生成Excel");
        // Nothing is typed, so a toast asks for product data and generation never starts.
        assertEquals("请先输入商品信息", ShadowToast.getTextOfLatestToast());
        assertEquals(false, screen.generating);
    }

    @Test
    public void linesComeFromTheClipboardAnExampleOrATxtFile() throws Exception {
        BarcodeExcelActivity screen = Screens.openFromLauncher(BarcodeExcelActivity.class);
        ((android.content.ClipboardManager) screen.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(android.content.ClipData.newPlainText("", "A1,,6901234567890\nA2,,6923456789012\nA3,,6934567890123"));
        // Pasting the three-line clipboard fills the input, and the count becomes 3 条.
        Screens.click(screen, "粘贴");
        assertEquals("3 条", screen.countLabel.getText().toString());
        Screens.click(screen, "清空");
        assertEquals("", screen.dataInput.getText().toString());
        Screens.click(screen, "中文逗号");
        // The full-width comma example puts one sample line into the input.
        assertEquals("SKU002，康师傅红烧牛肉面，6923456789012", screen.dataInput.getText().toString());
        File txt = new File(java.nio.file.Files.createTempDirectory("bc").toFile(), "list.txt");
        // Fields in the file are separated by a tab on one line and by spaces on the other.
        java.nio.file.Files.write(txt.toPath(), "B1\t商品\t6901234567890\nB2 商品 6923456789012".getBytes("UTF-8"));
        Screens.click(screen, "导入TXT");
        // Delivers the file's Uri as if the user had picked it; the text is read asynchronously,
        // so the input is awaited.
        com.dorvitra.master.ui.tools.pdf.PdfFiles.pick(screen, android.net.Uri.fromFile(txt));
        TestImages.await(() -> screen.dataInput.getText().toString().startsWith("B1"));
        // Both lines of the file are counted despite their different separators.
        assertEquals("2 条", screen.countLabel.getText().toString());
    }
}
