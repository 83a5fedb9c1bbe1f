package com.dorvitra.master.ui.files.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvitra.master.Screens;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import H2.PrinterRegistry;

@RunWith(RobolectricTestRunner.class)
public class LabelActivityTest {
    @Before
    public void noPrinter() {
        // The printer registry is static and shared with other test classes, so it is reset before
        // each test.
        PrinterRegistry.printers.clear();
        PrinterRegistry.standIn.connected = false;
        PrinterRegistry.standIn.received.clear();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("labels", Context.MODE_PRIVATE);
    }

    /** The code text input, then one input per field. */
    private static List<EditText> inputs(View view, List<EditText> out) {
        // Pre-order walk: each view is added before its children, so the indexes follow layout
        // order.
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) inputs(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static List<EditText> inputs(LabelActivity screen) {
        // Collects into a fresh list on every call, so the indexes always reflect the current view
        // tree.
        return inputs(screen.getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void fieldsAndOptionsAreSavedAsJsonAndRestored() throws Exception {
        LabelActivity screen = Screens.openFromLauncher(LabelActivity.class);
        // Index 1 is the first field and index 4 the last of the four, the two parts that make up
        // a blank code text.
        inputs(screen).get(1).setText("牛奶");
        inputs(screen).get(4).setText("A01");
        ComposePaperActivityTest.chip(screen.getWindow().getDecorView(), "标签规格", "70×50").performClick();
        ComposePaperActivityTest.chip(screen.getWindow().getDecorView(), "外框", "隐藏").performClick();
        // The default kind is saved under label_FOOD, and each edit or chip tap rewrites the
        // record straight away.
        JSONObject saved = new JSONObject(prefs().getString("label_FOOD", null));
        assertEquals("70×50", saved.getString("paper"));
        assertFalse(saved.getBoolean("border"));
        // The fields array keeps the order of the inputs, so fields[0] holds the value typed at
        // input 1.
        assertEquals("牛奶", saved.getJSONArray("fields").getJSONObject(0).getString("value"));
        // A blank code text encodes 品名-编号.
        assertEquals("牛奶-A01", screen.document.codeText());

        LabelActivity again = Screens.openFromLauncher(LabelActivity.class);
        assertEquals("A01", inputs(again).get(4).getText().toString());
        // The 70×50 paper comes back as a width of 70 mm.
        assertEquals(70f, again.document.widthMm(), 0f);
    }

    @Test
    public void corruptOrMismatchedRecordsFallBackToDefaults() throws Exception {
        prefs().edit().putString("label_FOOD", "{not json").commit();
        LabelActivity screen = Screens.openFromLauncher(LabelActivity.class);
        assertEquals("50×30", screen.labelState.paper.name);
        // Invalid JSON is thrown away: the screen starts on the 50×30 default and writes a valid
        // record in its place.
        assertEquals("50×30", new JSONObject(prefs().getString("label_FOOD", null)).getString("paper"));

        prefs().edit().putString("label_FOOD", "{\"paper\":\"40×30\",\"fields\":[{\"value\":\"x\"}]}").commit();
        screen = Screens.openFromLauncher(LabelActivity.class);
        // A record that parses keeps its known paper, but its field values are not applied. The
        // default four fields come back with empty values.
        assertEquals("40×30", screen.labelState.paper.name);
        assertEquals("", screen.labelState.fields.get(0).value);
        assertEquals(4, screen.labelState.fields.size());
    }

    @Test
    public void clearEmptiesTheFilledInValues() {
        LabelActivity screen = Screens.openFromLauncher(LabelActivity.class);
        // Inputs 0 and 2 feed codeText and fields[1], and clearing must empty both.
        inputs(screen).get(0).setText("CODE-9");
        inputs(screen).get(2).setText("2024-05-01");
        Screens.click(screen, "清空已填内容");
        assertEquals("", screen.labelState.fields.get(1).value);
        assertEquals("", screen.labelState.codeText);
    }

    @Test
    public void tappingAFieldInThePreviewFocusesItsInput() {
        LabelActivity screen = Screens.openFromLauncher(LabelActivity.class);
        View preview = (View) screen.preview;
        float pad = 6 * screen.getResources().getDisplayMetrics().density;
        // The preview is padded by 6 dp on each side, and scale converts millimetres to pixels
        // across the 50 mm label width.
        float scale = (preview.getWidth() - 2 * pad) / 50f;
        // 50×30 label, four rows of 6.5 mm from 2 mm: the third row (保质期) is at y = 16 mm.
        MotionEvent up = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                pad + 5 * scale, pad + 16 * scale, 0);
        // The point is 5 mm in and 16 mm down. Rows start at 2 mm and are 6.5 mm tall, so the
        // third row spans 15 to 21.5 mm and input 3 gains focus. A lone ACTION_UP is enough to
        // trigger the tap.
        preview.dispatchTouchEvent(up);
        assertTrue(inputs(screen).get(3).hasFocus());
    }

    @Test
    public void printsTheLabelOnTheConnectedPrinter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LabelActivity.class)
                .putExtra("extra_label_kind", "ASSET");
        LabelActivity screen = Robolectric.buildActivity(LabelActivity.class, intent).setup().get();
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("资产标签"));
        Screens.click(screen, "未连接");
        Screens.findText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "模拟打印机").performClick();
        ShadowLooper.idleMainLooper();
        Screens.click(screen, "打印");
        assertEquals(1, PrinterRegistry.standIn.received.size());
        // The asset label prints 60 mm wide, which at 8 px per mm is 480 px.
        assertEquals(60 * 8, BitmapFactory.decodeFile(PrinterRegistry.standIn.received.get(0).getPath()).getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aValueWiderThanItsRowIsDrawnWhole() {
        LabelActivity screen = Screens.openFromLauncher(LabelActivity.class);
        inputs(screen).get(2).setText("2026-12-01");
        // A Canvas subclass records the text of both drawText overloads used here, so the test
        // sees exactly which strings the preview draws.
        List<String> drawn = new ArrayList<>();
        ((View) screen.preview).draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                drawn.add(text.substring(start, end));
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // The label and the long value are drawn as one whole string, not cut to fit the row.
        assertTrue(drawn.toString(), drawn.contains("生产日期：2026-12-01"));
    }
}
