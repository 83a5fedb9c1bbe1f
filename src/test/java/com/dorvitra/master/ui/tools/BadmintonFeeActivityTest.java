/*
 * Tests the badminton fee splitter by writing directly into its input fields. Results are
 * recalculated only after a debounce delay, so the tests advance the main looper clock. The
 * advanced mode takes groups such as absentees out of the split and rejects fixed amounts larger
 * than the bill. Calculating saves a JSON history under flutter.badminton_fee_history in
 * FlutterSharedPreferences. A second screen instance loads that history, shows a record's detail
 * and deletes it, and the test polls because saving and loading finish later than the click.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.badmintonfee.BadmintonFeeActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BadmintonFeeActivityTest {
    /**
     * Every string in the screen's window.
     */
    private static List<String> shown(BadmintonFeeActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    /**
     * Common session with court fee 200, one shuttle line of 60 and 8, other fees 20, 4 men and 2
     * women. The tests expect this to total ¥260.00, with ¥40.00 for the shuttles.
     */
    private static BadmintonFeeActivity openWithSession() {
        BadmintonFeeActivity screen = Screens.openFromLauncher(BadmintonFeeActivity.class);
        screen.courtFeeEt.setText("200");
        ((EditText) screen.shuttlePriceEts.get(0)).setText("60");
        ((EditText) screen.shuttleCountEts.get(0)).setText("8");
        screen.otherFeeEt.setText("20");
        screen.maleEt.setText("4");
        screen.femaleEt.setText("2");
        return screen;
    }

    /**
     * Raw history JSON from the preferences file, or null before anything has been saved.
     */
    private static String prefs(BadmintonFeeActivity screen) {
        SharedPreferences p = screen.getSharedPreferences("FlutterSharedPreferences", 0);
        return p.getString("flutter.badminton_fee_history", null);
    }

    /**
     * Returns the last TextView in depth-first order whose text equals the given string, so that
     * with several shuttle lines the newest line's control is found.
     */
    private static View lastWithText(View root, String text) {
        View found = null;
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) found = root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = lastWithText(g.getChildAt(i), text);
                if (v != null) found = v;
            }
        }
        return found;
    }

    @Test
    public void splitWithFemaleDiscountAndDirectShuttleTotalAfterDebounce() {
        BadmintonFeeActivity screen = openWithSession();
        screen.femaleDiscountEt.setText("5");
        // At 100 ms the debounce has not fired yet, so the placeholder is still shown.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(shown(screen).contains("输入费用后自动计算"));
        // After 250 ms in all the result appears. With the discount set, 4 × 45.83 + 2 × 38.33 ≈
        // 260.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        List<String> shown = shown(screen);
        assertTrue(shown.toString(), shown.contains("¥260.00") && shown.contains("¥40.00"));
        assertTrue(shown.contains("男生 ¥45.83") && shown.contains("女生 ¥38.33"));

        // Adds a second shuttle line and switches it to the whole-amount mode, then enters 30. The
        // total becomes 200 + 40 + 20 + 30 = 290.
        Screens.click(screen, "+ 新增球费");
        lastWithText(screen.getWindow().getDecorView(), "总金额").performClick();
        ((EditText) screen.shuttleTotalEts.get(1)).setText("30");
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        shown = shown(screen);
        assertTrue(shown.toString(), shown.contains("¥290.00") && shown.contains("¥30.00"));
    }

    @Test
    public void advancedGroupsAreDeductedAndMayNotExceedTheBill() {
        BadmintonFeeActivity screen = openWithSession();
        Screens.click(screen, "高级计算");
        // Marks one person as absent. The group line shows ¥33.33 for that person, and the men's
        // share changes to ¥45.33.
        screen.pigeonCountEt.setText("1");
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        List<String> shown = shown(screen);
        assertTrue(shown.toString(), shown.contains("鸽子(1人)") && shown.contains("每人¥33.33，共¥33.33"));
        assertTrue(shown.contains("男生 ¥45.33"));

        Screens.click(screen, "固定费用");
        // Switching the group to fixed amounts keeps the count that was already entered.
        assertEquals("1", screen.pigeonCountEt.getText().toString());
        // A fixed amount of 300 is more than the ¥260 bill, so calculating must show the toast and
        // save nothing, and the preference stays null.
        screen.pigeonFixedEt.setText("300");
        Screens.click(screen, "计算");
        assertEquals("固定费用总和不能超过实际总费用", ShadowToast.getTextOfLatestToast());
        assertEquals(null, prefs(screen));
    }

    @Test
    public void calculateSavesHistoryThatLoadsShowsAndDeletes() throws Exception {
        BadmintonFeeActivity screen = openWithSession();
        Screens.click(screen, "计算");
        // Saving finishes later than the click, so the test polls up to 50 × 20 ms for the
        // preference to appear.
        for (int i = 0; i < 50 && prefs(screen) == null; i++) Thread.sleep(20);
        JSONArray saved = new JSONArray(prefs(screen));
        assertEquals(1, saved.length());
        assertEquals(260.0, saved.getJSONObject(0).getDouble("totalFee"), 1e-9);

        BadmintonFeeActivity again = Screens.openFromLauncher(BadmintonFeeActivity.class);
        // The new instance loads its history in the background. The test sleeps and idles the
        // looper in turn, so the posted results can land.
        for (int i = 0; i < 50 && again.histories.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Screens.click(again, "历史");
        Dialog panel = ShadowDialog.getLatestDialog();
        List<String> rows = Screens.texts(panel.getWindow().getDecorView());
        assertTrue(rows.toString(), rows.contains("共 1 条记录") && rows.contains("¥260.00"));
        ((View) Screens.findText(panel.getWindow().getDecorView(), "¥260.00").getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog detail = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = org.robolectric.Shadows.shadowOf(detail).getMessage().toString();
        // With no discount, each of the 6 players pays 260 / 6 ≈ 43.33, so the message contains
        // ¥43.3.
        assertTrue(message, message.contains("总费用：¥260.00") && message.contains("男生每人：¥43.3"));

        Screens.findText(panel.getWindow().getDecorView(), "删除").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(panel.getWindow().getDecorView()).contains("暂无历史记录"));
        // Deleting rewrites the preference later than the click, so the test polls until the
        // stored array is empty.
        for (int i = 0; i < 50 && new JSONArray(prefs(again)).length() > 0; i++) Thread.sleep(20);
        assertFalse(prefs(again).contains("260"));
    }
}
