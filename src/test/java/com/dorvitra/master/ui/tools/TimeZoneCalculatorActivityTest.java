/*
 * Robolectric tests for a screen comparing two cities' time zones. It shows the offset between the
 * cities, live clocks, an hour-by-hour grid and the overlap of their 9:00-18:00 working hours. The
 * tests check the Beijing and New York defaults, choosing city B through a searchable picker
 * dialog, and swapping the two cities.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.timezonecalculator.TimeZoneCalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneCalculatorActivityTest {
    private static List<String> shown(TimeZoneCalculatorActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void beijingAndNewYorkByDefaultWithClocksGridAndNoOverlap() {
        TimeZoneCalculatorActivity screen = Screens.openFromLauncher(TimeZoneCalculatorActivity.class);
        // Idling runs the work posted at startup, so the clock texts are filled before they are
        // read.
        ShadowLooper.idleMainLooper();
        List<String> shown = shown(screen);
        // UTC+8 against UTC-5 is 13 hours apart, which is also 24 − 13 = 11 hours the other way
        // round the clock.
        assertTrue(shown.toString(), shown.contains("纽约 比较慢 13 小时（或快 11 小时）"));
        assertTrue(shown.contains("中国 · UTC+8") && shown.contains("美国 · UTC-5"));
        String timeA = screen.cityATimeTv.getText().toString();
        String timeB = screen.cityBTimeTv.getText().toString();
        assertTrue(timeA, timeA.matches("\\d\\d:\\d\\d:\\d\\d"));
        // B's hour equals (A's hour + 11) mod 24, so for example 14 maps to 01. This holds only
        // while both clocks are read in the same second or minute.
        assertEquals((Integer.parseInt(timeA.substring(0, 2)) + 11) % 24, Integer.parseInt(timeB.substring(0, 2)));
        assertTrue(screen.cityATimeSubTv.getText().toString().matches("\\d+月\\d+日 周."));
        // grid: A's 00 is B's 11, A's 09 is B's 20
        assertTrue(shown.containsAll(List.of("00", "11", "09", "20")));
        // Beijing 9:00-18:00 is New York 20:00-05:00, so the working hours never overlap.
        assertTrue(shown.contains("共 0 小时") && shown.contains("两城工作时间（9:00-18:00）无重叠"));
    }

    @Test
    public void pickerSearchChoosesCityBAndHalfHourOverlapShowsMinutes() {
        TimeZoneCalculatorActivity screen = Screens.openFromLauncher(TimeZoneCalculatorActivity.class);
        Screens.click(screen, "城市 B");
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        EditText search = findEdit(root);
        // Typing the English name filters the rows even though they show Chinese names, and cities
        // that don't match are removed.
        search.setText("mumbai");
        List<String> rows = Screens.texts(root);
        assertTrue(rows.toString(), rows.contains("孟买") && !rows.contains("纽约"));
        // The clickable row is the grandparent of the name text, and picking a row closes the
        // dialog.
        View row = Screens.findText(root, "孟买");
        ((View) row.getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!picker.isShowing());
        List<String> shown = shown(screen);
        // UTC+5:30 is 2.5 h behind UTC+8. Beijing 12:00-18:00 maps to Mumbai 09:30-15:30, which
        // gives 6 shared hours.
        assertTrue(shown.toString(), shown.contains("孟买 比 北京 慢 2.5 小时") && shown.contains("印度 · UTC+5:30"));
        assertTrue(shown.contains("共 6 小时") && shown.contains("12:00-18:00") && shown.contains("09:30-15:30"));
    }

    @Test
    public void swapExchangesTheCities() {
        TimeZoneCalculatorActivity screen = Screens.openFromLauncher(TimeZoneCalculatorActivity.class);
        // After the swap New York is city A, and the offset sentence is stated from Beijing's
        // side.
        Screens.click(screen, "交换");
        assertEquals("纽约", screen.cityANameTv.getText().toString());
        assertTrue(shown(screen).contains("北京 比较快 13 小时（或慢 11 小时）"));
    }

    /**
     * Returns the first EditText found depth first, or null if the tree has none.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
