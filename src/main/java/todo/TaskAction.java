package todo;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CalendarContract;

import com.dorvitra.master.ui.tools.todolist.TodoActivity;

import java.util.TimeZone;

import E8.DimenUtils;
import E8.ToastType;
import permissions.PermissionCheck;

/**
 * A task's background steps: 1 removes the device-calendar event synced for it (when there is
 * one and calendar access); 2 deletes it on the server; 3 opens the calendar app with it as an
 * all-day event; 4 writes it to the device calendar at its time with its reminder.
 */
public final class TaskAction implements Runnable {
    private final TodoActivity a;
    private final Task task;
    private final int n;

    public TaskAction(TodoActivity a, Task task, int n) {
        this.a = a;
        this.task = task;
        this.n = n;
    }

    @Override
    public void run() {
        android.content.SharedPreferences events = a.getSharedPreferences("todo_calendar_events", 0);
        if (n == 1) {
            long event = events.getLong(String.valueOf(task.id), 0);
            if (event > 0 && PermissionCheck.checkSelf(a, "android.permission.WRITE_CALENDAR") == PackageManager.PERMISSION_GRANTED) {
                a.getContentResolver().delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event), null, null);
            }
            events.edit().remove(String.valueOf(task.id)).apply();
        } else if (n == 2) {
            TaskSaver.send(a, "/todo/tasks/" + task.id + "/delete", TaskSaver.json(), null);
        } else if (n == 3) {
            long day = task.dueMs > 0 ? task.dueMs : System.currentTimeMillis();
            Intent insert = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, task.title).putExtra(CalendarContract.Events.DESCRIPTION, task.note)
                    .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true).putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, day);
            a.runOnUiThread(() -> {
                try {
                    a.startActivity(insert);
                } catch (android.content.ActivityNotFoundException e) {
                    DimenUtils.toast(a, "没有可用的日历应用", ToastType.ERROR);
                }
            });
        } else {
            long start = task.timeMs > 0 ? task.timeMs : task.remindMs;
            String shown;
            try (android.database.Cursor c = a.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID},
                    CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=" + CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR,
                    null, null)) {
                if (c == null || !c.moveToFirst()) {
                    shown = "没有可写入的日历账户";
                } else {
                    ContentValues v = new ContentValues();
                    v.put(CalendarContract.Events.CALENDAR_ID, c.getLong(0));
                    v.put(CalendarContract.Events.TITLE, task.title);
                    v.put(CalendarContract.Events.DESCRIPTION, task.note);
                    v.put(CalendarContract.Events.DTSTART, start);
                    v.put(CalendarContract.Events.DTEND, start + 3600000L);
                    v.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                    Uri event = a.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, v);
                    long id = event == null ? 0 : ContentUris.parseId(event);
                    if (id > 0 && task.remindMs > 0) {
                        ContentValues r = new ContentValues();
                        r.put(CalendarContract.Reminders.EVENT_ID, id);
                        r.put(CalendarContract.Reminders.MINUTES, Math.max(0, (start - task.remindMs) / 60000));
                        r.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                        a.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, r);
                    }
                    events.edit().putLong(String.valueOf(task.id), id).apply();
                    shown = id > 0 ? "已同步到日历" : "同步失败";
                }
            }
            a.runOnUiThread(() -> DimenUtils.toast(a, shown, shown.equals("已同步到日历") ? ToastType.SUCCESS : ToastType.ERROR));
        }
    }
}
