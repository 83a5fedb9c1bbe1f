/*
 * Tests the timetable list and its period editor by feeding server-shaped JSON replies straight
 * into the screens' callbacks, because the list's own load ends on an error toast. The list test
 * then opens the editor from a row. The editor tests check grouped period rows, adding and
 * removing periods, and moving a period with the time picker.
 */
package com.dorvitra.master.ui.tools.timetable;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import callback.ResultCallback;
import listener.ButtonClickListener;

@RunWith(RobolectricTestRunner.class)
public class TimeTableListActivityTest {
    @Test
    public void hiddenAddressEndsOnTheErrorAndRowsOpenTheEditor() throws Exception {
        TimeTableListActivity screen = Screens.openFromLauncher(TimeTableListActivity.class);
        // Idles the main looper inside the condition so the posted failure toast can appear while
        // waiting.
        Stubs.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return "加载失败".equals(ShadowToast.getTextOfLatestToast());
        });
        // The list's answer as the server would give it.
        new ButtonClickListener(5, screen).invoke(new JSONObject("{\"code\":200,\"data\":[{\"id\":7,\"name\":\"高一(3)班\"}]}"));
        // Tapping the row opens TimeTableEditActivity with the row's id, 7, as an extra.
        Screens.click(screen, "高一(3)班");
        Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(TimeTableEditActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7L, started.getLongExtra("", -1));
    }

    @Test
    public void periodsAreAddedAndRemovedPerGroup() throws Exception {
        // The editor is built directly with id 7 rather than opened from the list.
        TimeTableEditActivity edit = Robolectric.buildActivity(TimeTableEditActivity.class, new Intent().putExtra("", 7L)).setup().get();
        // Two periods arrive in the reply, one in the morning group and one in the afternoon
        // group.
        new ResultCallback(edit, 0).invoke(new JSONObject("{\"code\":200,\"data\":{\"name\":\"x\",\"periods\":["
                + "{\"start\":\"08:00\",\"end\":\"08:45\"},{\"start\":\"14:00\",\"end\":\"14:45\"}]}}"));
        // "+" adds a morning period starting 10 minutes after 08:45 with the same 45-minute
        // length, giving 08:55 - 09:40. Row numbers run on across groups, so the afternoon's only
        // period is number 3, and the third group starts empty.
        Screens.click(edit, "+");
        // Per group: its count, then its rows (number, time).
        assertEquals("[2, 1, 08:00 - 08:45, 2, 08:55 - 09:40, 1, 3, 14:00 - 14:45, 0]",
                Screens.texts(edit.horizontalSpacer).stream().filter(t -> t.matches("\\d+|.* - .*")).collect(java.util.stream.Collectors.toList()).toString());
        // The afternoon group's "−" (its header's second view) drops its only period.
        LinearLayout afternoon = (LinearLayout) edit.horizontalSpacer.getChildAt(3);
        ((TextView) afternoon.getChildAt(1)).performClick();
        // After the removal two entries remain in createRoundedPanel, and the afternoon header's
        // third child shows its count as 0.
        assertEquals(2, edit.createRoundedPanel.size());
        assertEquals("0", ((TextView) ((LinearLayout) edit.horizontalSpacer.getChildAt(3)).getChildAt(2)).getText().toString());
    }

    @Test
    public void aTappedPeriodMovesToThePickedStartKeepingItsLength() throws Exception {
        TimeTableEditActivity edit = Robolectric.buildActivity(TimeTableEditActivity.class, new Intent().putExtra("", 7L)).setup().get();
        new ResultCallback(edit, 0).invoke(new JSONObject("{\"code\":200,\"data\":{\"name\":\"x\",\"periods\":[{\"start\":\"08:00\",\"end\":\"08:45\"}]}}"));
        // Tapping a period opens a TimePickerDialog for its start time.
        Screens.click(edit, "08:00 - 08:45");
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Picking 09:30 moves the 45-minute period to 09:30 - 10:15.
        picker.updateTime(9, 30);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that work posted by the dialog's button runs before the check.
        ShadowLooper.idleMainLooper();
        assertEquals("09:30 - 10:15", Screens.texts(edit.horizontalSpacer).stream().filter(t -> t.contains(" - ")).findFirst().get());
    }
}
