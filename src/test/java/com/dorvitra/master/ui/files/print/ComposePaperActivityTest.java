package com.dorvitra.master.ui.files.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvitra.master.Screens;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import A.PreviewDocument;
import H2.BenefitRow;
import H2.DocType;
import H2.PrinterRegistry;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComposePaperActivityTest {
    @Before
    public void noPrinter() {
        PrinterRegistry.printers.clear();
        PrinterRegistry.standIn.connected = false;
        PrinterRegistry.standIn.received.clear();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("compose_paper", Context.MODE_PRIVATE);
    }

    /** The chip showing text in the option row titled row. */
    static TextView chip(View root, String row, String text) {
        // Finds the row label, then searches only the label's parent for the chip, so the same
        // chip text in another row is not matched.
        return Screens.findText((View) Screens.findText(root, row).getParent(), text);
    }

    @Test
    public void optionsAreSavedAndRestored() {
        ComposePaperActivity screen = Screens.openFromLauncher(ComposePaperActivity.class);
        View root = screen.getWindow().getDecorView();
        chip(root, "纸张", "B5").performClick();
        chip(root, "版式", "横线").performClick();
        chip(root, "每页行数", "14").performClick();
        chip(root, "分数栏", "显示").performClick();
        // Each tap is written immediately, so there is no separate save step.
        assertEquals("B5", prefs().getString("compose_paper", null));
        assertEquals("横线", prefs().getString("compose_layout", null));
        assertEquals(14, prefs().getInt("compose_rows", 0));
        assertTrue(prefs().getBoolean("compose_show_score", false));

        ComposePaperActivity again = Screens.openFromLauncher(ComposePaperActivity.class);
        // On relaunch the restored chip is drawn bold, as the selected one, and the row count is
        // back in darkBackground.
        assertEquals(Typeface.DEFAULT_BOLD, chip(again.getWindow().getDecorView(), "纸张", "B5").getTypeface());
        assertEquals(14, again.darkBackground.rows);
    }

    @Test
    public void titleIsSavedAndMovesTheGridDown() {
        ComposePaperActivity screen = Screens.openFromLauncher(ComposePaperActivity.class);
        float before = new PreviewDocument(screen.darkBackground).areaTop();
        View section = Screens.findText(screen.getWindow().getDecorView(), "标题");
        // The title input is the sibling directly after the title label in the same panel.
        ViewGroup panel = (ViewGroup) section.getParent();
        ((EditText) panel.getChildAt(panel.indexOfChild(section) + 1)).setText("我的妈妈");
        assertEquals("我的妈妈", prefs().getString("compose_title", null));
        // A non-empty title moves the grid's top edge down by 12 units, in the same millimetre
        // units PreviewDocument uses for page sizes.
        assertEquals(before + 12f, new PreviewDocument(screen.darkBackground).areaTop(), 0.001f);
    }

    @Test
    public void connectsTheStandInPrinterAndPrintsTheGrid() throws Exception {
        ComposePaperActivity screen = Screens.openFromLauncher(ComposePaperActivity.class);
        View root = screen.getWindow().getDecorView();
        Screens.click(screen, "打印");
        assertEquals("请先连接打印机", ShadowToast.getTextOfLatestToast());
        // Printing with no printer connected only shows a toast, and the status chip reads not
        // connected.
        assertTrue(Screens.texts(root).contains("未连接"));

        Screens.click(screen, "未连接");
        Screens.findText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "模拟打印机").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(root).contains("已连接"));

        Screens.click(screen, "打印");
        assertEquals(1, PrinterRegistry.standIn.received.size());
        byte[] png = Files.readAllBytes(PrinterRegistry.standIn.received.get(0).toPath());
        Bitmap page = BitmapFactory.decodeByteArray(png, 0, png.length);
        // A4 is 210 mm wide, which at 8 px per mm is 1680 px.
        assertEquals(210 * 8, page.getWidth());
        // A4, 20 columns, 25 mm margins: 8 mm cells from x = 25 mm; the first cell's left edge is ruled, its middle blank.
        PreviewDocument doc = new PreviewDocument(screen.darkBackground);
        // y is the middle of the first cell row: the grid top plus half a cell, converted to
        // pixels.
        int y = (int) ((doc.areaTop() + doc.cellSize() * 0.5f) * 8);
        assertEquals(8f, doc.cellSize(), 0.001f);
        assertFalse(page.getPixel(25 * 8, y) == 0xFFFFFFFF);
        // x = 25 × 8 = 200 px falls on the ruled left edge of the first cell. x = 29 × 8 = 232 px
        // is that cell's middle, at 25 + 8 / 2 mm, and stays white.
        assertEquals(0xFFFFFFFF, page.getPixel(29 * 8, y));

        Screens.click(screen, "已连接");
        Screens.findText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "模拟打印机（已连接，点按断开）").performClick();
        assertTrue(Screens.texts(root).contains("不可用"));
    }

    @Test
    public void practiceModeHasNoLayoutOrTitleAndRowsCanShrinkCells() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComposePaperActivity.class)
                .putExtra("extra_print_mode", "PRACTICE");
        ComposePaperActivity screen = Robolectric.buildActivity(ComposePaperActivity.class, intent).setup().get();
        assertEquals(DocType.PRACTICE, screen.darkBackground.mode);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("练字纸"));
        assertNull(Screens.findText(screen.getWindow().getDecorView(), "版式"));
        assertNull(Screens.findText(screen.getWindow().getDecorView(), "标题"));
        // 10 columns would give 16 mm cells, but 30 rows leave less height than that per row.
        BenefitRow row = screen.darkBackground.copy();
        row.columns = 10;
        row.rows = 30;
        PreviewDocument doc = new PreviewDocument(row);
        assertEquals((297f - 25f - doc.areaTop()) / 30, doc.cellSize(), 0.001f);
    }
}
