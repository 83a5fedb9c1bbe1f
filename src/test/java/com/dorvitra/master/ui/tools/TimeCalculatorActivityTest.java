/*
 * Robolectric tests for a screen with several time tools: the span between two picked moments,
 * adding hours and minutes to a clock time, adding a duration to a date and time, and converting
 * between hours-and-minutes and decimal hours. The tests tap the mode labels, fill fields or drive
 * the date and time picker dialogs, and check the texts shown in the window. One test also
 * launches a second instance to show that the add history outlives the first activity.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.time.TimeCalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TimeCalculatorActivityTest {
    private static List<String> shown(TimeCalculatorActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    /** Taps the picker row, then picks the date and the time in the two dialogs it opens. */
    private static void pick(TextView rowText, int y, int mo, int d, int h, int mi) {
        ((View) rowText.getParent()).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker takes a month from 0 to 11, while callers pass months from 1 to 12.
        date.updateDate(y, mo - 1, d);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This idle lets the date dialog's confirm handler open the time dialog. Without it the
        // next lookup would still return the date dialog.
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(h, mi);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void differenceBetweenPickedTimes() {
        TimeCalculatorActivity screen = Screens.openFromLauncher(TimeCalculatorActivity.class);
        // Each picker row is found by its label text, and the helper clicks the label's parent,
        // which is the row.
        pick(Screens.findText(screen.getWindow().getDecorView(), "开始时间"), 2024, 3, 1, 8, 0);
        pick(Screens.findText(screen.getWindow().getDecorView(), "结束时间"), 2024, 3, 3, 9, 30);
        List<String> shown = shown(screen);
        // 2024-03-01 08:00 to 2024-03-03 09:30 is 2 days 1 h 30 min. That is 49.5 hours in total,
        // and 49.5 × 3600 = 178200 seconds.
        assertTrue(shown.toString(), shown.contains("2") && shown.contains("2 天 1 小时 30 分钟 0 秒"));
        assertTrue(shown.toString(), shown.contains("49.5") && shown.contains("178200"));
    }

    @Test
    public void clockAddWrapsAndPresetGoesToHistory() {
        TimeCalculatorActivity screen = Screens.openFromLauncher(TimeCalculatorActivity.class);
        Screens.click(screen, "时间加减");
        screen.baseHourEt.setText("23");
        screen.baseMinuteEt.setText("30");
        screen.hoursEt.setText("1");
        screen.minutesEt.setText("45");
        // 23:30 + 1:45 gives 25:15, which wraps past midnight to 01:15.
        assertTrue(shown(screen).contains("01:15"));
        Screens.click(screen, "30分");
        // The preset adds 30 minutes to the base time rather than to the typed offset, 23:30 + 30
        // min = 00:00, and the step is logged in the history.
        assertTrue(shown(screen).toString(), shown(screen).contains("23:30 + 30分 = 00:00"));
        // A new instance still lists the entry, so the history is stored outside the activity, and
        // clearing it leaves the list empty.
        TimeCalculatorActivity again = Screens.openFromLauncher(TimeCalculatorActivity.class);
        Screens.click(again, "时间加减");
        assertTrue(shown(again).contains("23:30 + 30分 = 00:00"));
        Screens.click(again, "清空");
        assertEquals(0, again.history.size());
    }

    @Test
    public void estimateAddsANormalisedDuration() {
        TimeCalculatorActivity screen = Screens.openFromLauncher(TimeCalculatorActivity.class);
        Screens.click(screen, "时长推算");
        pick(screen.estBaseTv, 2024, 12, 31, 23, 0);
        screen.estMinuteEt.setText("90");
        screen.estSecondEt.setText("15");
        List<String> shown = shown(screen);
        // 90 minutes normalise to 1 h 30 min. Added to 2024-12-31 23:00 with 15 s, that gives
        // 2025-01-01 00:30:15, which is a Wednesday.
        assertTrue(shown.toString(), shown.contains("2025-01-01 00:30:15") && shown.contains("+ 1小时30分钟15秒") && shown.contains("星期三"));
    }

    @Test
    public void conversionBothWays() {
        TimeCalculatorActivity screen = Screens.openFromLauncher(TimeCalculatorActivity.class);
        Screens.click(screen, "时间换算");
        screen.convHourEt.setText("1");
        screen.convMinuteEt.setText("30");
        // 1 h 30 min is 1.5 hours.
        assertTrue(shown(screen).contains("1.5"));
        Screens.click(screen, "小时 → 时分");
        screen.convDecimalEt.setText("1.45");
        // 1.45 h is 1 h 27 min (0.45 × 60 = 27) and 1.45 × 3600 = 5220 seconds.
        assertTrue(shown(screen).toString(), shown(screen).contains("1小时27分钟") && shown(screen).contains("5220"));
    }
}
