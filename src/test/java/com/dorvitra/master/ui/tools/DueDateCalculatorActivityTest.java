/*
 * Tests the due-date calculator. A last-period date is picked through its date dialog, and the
 * screen must show the due date and the current weeks, days and trimester. Changing the cycle
 * length moves the due date, a future date must not show a negative day count, and reset clears
 * the date.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.duedate.DueDateCalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DueDateCalculatorActivityTest {
    /**
     * Opens the date dialog, sets the date with a zero-based month (hence the −1), confirms, idles
     * the looper and returns the window's texts.
     */
    private static List<String> pickLmp(DueDateCalculatorActivity screen, LocalDate lmp) {
        Screens.click(screen, "末次月经首日");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(lmp.getYear(), lmp.getMonthValue() - 1, lmp.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void dueDateAndPhaseFromLastPeriodAndCycle() {
        DueDateCalculatorActivity screen = Screens.openFromLauncher(DueDateCalculatorActivity.class);
        LocalDate lmp = LocalDate.now().minusDays(100);
        List<String> shown = pickLmp(screen, lmp);
        // With the default cycle the due date is the last period plus 280 days.
        assertTrue(shown.toString(), shown.contains(DueDateCalculatorActivity.formatDate(lmp.plusDays(280))));
        // 100 days is 14 weeks and 2 days, which falls in the second trimester, shown as 孕中期.
        assertTrue(shown.toString(), shown.contains("孕中期") && shown.contains("14") && shown.contains("+2"));

        Screens.click(screen, "月经周期");
        AlertDialog cycles = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = cycles.getListView();
        list.performItemClick(null, 9, 9); // 30 天
        ShadowLooper.idleMainLooper();
        shown = Screens.texts(screen.getWindow().getDecorView());
        // A 30-day cycle moves the due date to 282 days after the last period, 280 + (30 − 28).
        assertTrue(shown.toString(), shown.contains(DueDateCalculatorActivity.formatDate(lmp.plusDays(282))));
    }

    @Test
    public void futureLastPeriodCountsNoDaysPregnant() {
        DueDateCalculatorActivity screen = Screens.openFromLauncher(DueDateCalculatorActivity.class);
        List<String> shown = pickLmp(screen, LocalDate.now().plusDays(5));
        // A date 5 days ahead must not show a negative day count of −5.
        assertTrue(shown.toString(), !shown.contains("-5"));
        Screens.click(screen, "重置");
        // Reset returns the date field to its 请选择 prompt.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("请选择"));
    }
}
