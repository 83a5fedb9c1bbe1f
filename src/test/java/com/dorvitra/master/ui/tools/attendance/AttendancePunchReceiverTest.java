/*
 * Robolectric tests for AttendancePunchReceiver, the receiver behind the attendance screen's punch
 * reminders. Before each test, setUpShift grants the notification permission, adds one 09:00 shift
 * through the screen's dialog and turns reminders on, which schedules an alarm. fireAlarm takes
 * that alarm's saved intent and hands it to a new receiver, as the system would. notifications
 * then shows what was posted. The tests check the reminder's text and target, and that no reminder
 * is posted after a punch, with reminders off or for a slot that does not exist.
 */
package com.dorvitra.master.ui.tools.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import org.robolectric.RuntimeEnvironment;

import com.dorvitra.master.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AttendancePunchReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AttendanceActivity screen;

    /** On the attendance screen: reminders on and one shift 上班 09:00. */
    @Before
    public void setUpShift() {
        // The permission is granted up front so posting is allowed on platform levels that require
        // it.
        Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        screen = Screens.openFromLauncher(AttendanceActivity.class);
        Screens.click(screen, "添加班次");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The shift dialog's first EditText is the name and its second is the time.
        EditText name = find(dialog.getWindow().getDecorView(), 0);
        EditText time = find(dialog.getWindow().getDecorView(), 1);
        name.setText("上班");
        time.setText("09:00");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pending main-thread work runs here, so the new shift is in place before reminders are
        // switched on.
        ShadowLooper.idleMainLooper();
        ((Switch) Screens.findText(screen.getWindow().getDecorView(), "打卡提醒")).performClick();
    }

    /**
     * Returns the EditText at the given position in tree order; an index past the end throws.
     */
    private static EditText find(android.view.View root, int index) {
        java.util.List<EditText> out = new java.util.ArrayList<>();
        collect(root, out);
        return out.get(index);
    }

    private static void collect(android.view.View v, java.util.List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Fires the alarm the app scheduled, as the system would. */
    private ShadowAlarmManager.ScheduledAlarm fireAlarm() {
        // Reads the earliest alarm the app scheduled and the intent stored in its PendingIntent,
        // then calls onReceive directly with that intent.
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Intent sent = Shadows.shadowOf(alarm.operation).getSavedIntent();
        new AttendancePunchReceiver().onReceive(app, sent);
        return alarm;
    }

    private ShadowNotificationManager notifications() {
        return Shadows.shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
    }

    @Test
    public void dueShiftPostsReminderThatOpensAttendance() {
        fireAlarm();
        // The reminder is looked up by the notification id the receiver posts under.
        Notification n = notifications().getNotification(20992);
        assertEquals("考勤打卡 · 09:00", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("上班 时间到，记得打卡", n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens AttendanceActivity.
        Intent opens = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AttendanceActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void punchedOrDisabledSlotGetsNoReminder() {
        // Punching now marks the slot as done, so the third text on screen starts with 已打卡 and the
        // alarm that fires next posts nothing.
        Screens.click(screen, "打卡");
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).get(2).startsWith("已打卡 "));
        fireAlarm();
        assertNull(notifications().getNotification(20992));

        ((Switch) Screens.findText(screen.getWindow().getDecorView(), "打卡提醒")).performClick();
        // Turning reminders off cancels every scheduled alarm.
        assertTrue(Shadows.shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
        // Removing state_date clears the saved punch state, so the empty result for slot 0 below
        // comes from reminders being off rather than from the punch.
        app.getSharedPreferences("attendance_punch", 0).edit().remove("state_date").apply();
        new AttendancePunchReceiver().onReceive(app, new Intent().putExtra("slot", 0));
        assertNull(notifications().getNotification(20992));
        // Slot 6 has no shift behind it, and nothing at all is posted.
        new AttendancePunchReceiver().onReceive(app, new Intent().putExtra("slot", 6));
        assertEquals(0, notifications().size());
    }
}
