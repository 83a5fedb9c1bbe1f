/*
 * Posts a local reminder for one attendance slot when that slot has not been punched today, then
 * always schedules the next alarms. An out-of-range slot ends at once without rescheduling. A
 * disabled setting or a missing shift skips the notification but still reschedules. Before
 * posting, the receiver reads the day's punch state from SharedPreferences and checks the
 * notification permission on newer platforms.
 */
package com.dorvitra.master.ui.tools.attendance

import alarms.PunchAlarms
import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.dorvitra.master.R
import compat.ChannelSetup
import common.DateFormats
import java.text.SimpleDateFormat
import java.util.Locale
import notify.AudioFocusApi26
import permissions.PermissionCheck
import settings.PunchSettings
import support.Errors

/** 考勤打卡提醒接收器。当日该时段尚未打卡时发本地通知。 */
class AttendancePunchReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra gives -1, which the range check rejects.
        val slot = intent.getIntExtra("slot", -1)
        if (slot < 0 || slot >= 6) return
        val s = PunchSettings.load(context)
        val shift = s.slots.getOrNull(slot)
        if (!s.enabled || shift == null) { PunchAlarms.schedule(context); return }
        val prefs = context.getSharedPreferences("attendance_punch", Context.MODE_PRIVATE)
        val today = DateFormats.formatNow(SimpleDateFormat("yyyy-MM-dd", Locale.US))
        // state_punch holds one comma-separated field per slot and counts only when state_date
        // matches today. For example, "a,,b" gives punched for slot 2, while slot 1 and slot 5
        // (getOrNull returns null and orEmpty gives "") count as not punched.
        val punched = if (prefs.getString("state_date", "") == today)
            prefs.getString("state_punch", "")?.split(",")?.getOrNull(slot).orEmpty().isNotEmpty() else false
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // check.
        if (!punched && (Build.VERSION.SDK_INT < 33 || PermissionCheck.checkSelf(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)) {
            val name = shift.name
            val time = shift.time
            if (Build.VERSION.SDK_INT >= 26) {
                val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                ChannelSetup.prepare()
                val ch = AudioFocusApi26.createChannel()
                AudioFocusApi26.applyDefaults(ch)
                AudioFocusApi26.applyExtras(ch)
                nm.createNotificationChannel(ch)
            }
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Using the slot as the request code keeps one PendingIntent for each slot.
            // FLAG_IMMUTABLE gives the mutability flag that API 31 and later require.
            val open = PendingIntent.getActivity(context, slot,
                Intent(context, AttendanceActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val builder = if (Build.VERSION.SDK_INT >= 26) AudioFocusApi26.newBuilder(context) else Notification.Builder(context)
            val n = builder
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setContentTitle("考勤打卡 · $time")
                .setContentText("$name 时间到，记得打卡")
                .setContentIntent(open)
                .setAutoCancel(true)
                .build()
            try {
                // Offsetting the id by slot gives each slot its own notification, which replaces
                // the one from that slot's previous alarm. Any failure is reported, not thrown
                // from the receiver.
                nm.notify(slot + 20992, n)
            } catch (t: Throwable) {
                Errors.report(t)
            }
        }
        PunchAlarms.schedule(context)
    }
}
