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
        screen.dataInput.setText("SKU001,,6901234567890\n\nSKU002，，6923456789012");
        assertEquals("2 条", screen.countLabel.getText().toString());
        Screens.click(screen, "8mm");
        Screens.click(screen, "显示序号列");
        Screens.click(screen, "生成Excel");
        TestImages.await(() -> !screen.generating);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("已生成 2 个条码"));
        try (XSSFWorkbook book = new XSSFWorkbook(new File(screen.outputPath))) {
            Sheet sheet = book.getSheetAt(0);
            assertEquals("SKU", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("商品编码", sheet.getRow(0).getCell(1).getStringCellValue());
            assertEquals("条形码", sheet.getRow(0).getCell(2).getStringCellValue());
            assertEquals(2, book.getAllPictures().size());
        }
        assertEquals("SKU001,,6901234567890\n\nSKU002，，6923456789012", screen.dataInput.getText().toString());
    }

    @Test
    public void emptyInputIsRefused() {
        BarcodeExcelActivity screen = Screens.openFromLauncher(BarcodeExcelActivity.class);
        Screens.click(screen, "生成Excel");
        assertEquals("请先输入商品信息", ShadowToast.getTextOfLatestToast());
        assertEquals(false, screen.generating);
    }
}
