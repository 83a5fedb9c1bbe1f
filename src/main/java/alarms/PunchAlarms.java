/*
 * Keeps at most one pending punch alarm. It computes the earliest upcoming slot time from the
 * stored settings and cancels any earlier alarm. A new alarm is set only when punching is enabled
 * and some slot exists. The scheduled broadcast tells AttendancePunchReceiver which slot index
 * fired.
 */
package alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dorvitra.master.ui.tools.attendance.AttendancePunchReceiver;

import settings.PunchSettings;

import java.util.Calendar;
import java.util.List;

/** One alarm for the next shift time (today if still ahead, else tomorrow), carrying that shift's "slot". */
public final class PunchAlarms {
    private PunchAlarms() {
    }

    public static void schedule(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AttendancePunchReceiver.class);
        PunchSettings settings = PunchSettings.load(context);
        List<PunchSettings.Slot> slots = settings.slots;
        long now = System.currentTimeMillis();
        long next = Long.MAX_VALUE;
        int nextSlot = -1;
        // Only the first six slots are considered. Each time is "hours:minutes" text; a malformed
        // time throws from split or parseInt.
        for (int i = 0; i < slots.size() && i < 6; i++) {
            String[] hm = slots.get(i).time.split(":");
            Calendar at = Calendar.getInstance();
            at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0].trim()));
            at.set(Calendar.MINUTE, Integer.parseInt(hm[1].trim()));
            at.set(Calendar.SECOND, 0);
            at.set(Calendar.MILLISECOND, 0);
            // A slot at or before now moves to tomorrow. E.g. at 09:30, slots 09:00 and 18:00 give
            // tomorrow 09:00 and today 18:00, so slot 1 wins; on a tie the lower index is kept.
            if (at.getTimeInMillis() <= now) at.add(Calendar.DAY_OF_MONTH, 1);
            if (at.getTimeInMillis() < next) {
                next = at.getTimeInMillis();
                nextSlot = i;
            }
        }
        // FLAG_NO_CREATE only looks up an existing matching broadcast, and extras are ignored when
        // matching. The old alarm is therefore cancelled even when punching is now disabled or
        // there are no slots.
        PendingIntent old = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (old != null) alarms.cancel(old);
        if (!settings.enabled || nextSlot < 0) return;
        // FLAG_UPDATE_CURRENT below replaces the slot extra on the existing PendingIntent.
        intent.putExtra("slot", nextSlot);
        alarms.set(AlarmManager.RTC_WAKEUP, next, PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
