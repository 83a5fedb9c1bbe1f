/*
 * Builds the attendance reminder's notification channel and a notification builder bound to it.
 * createChannel sets the ID, name and high importance. applyDefaults adds the description and
 * applyExtras turns on vibration. Importance and vibration take effect only if they are set before
 * the channel is registered with NotificationManager.
 */
package notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;

import overlay.NotificationChannelFactory;

/** The attendance reminder's notification channel (API 26+): high importance, with vibration and a description. */
public final class AudioFocusApi26 {
    /**
     * createChannel and newBuilder both use this ID, so notifications from newBuilder post to the
     * same channel.
     */
    public static final String CHANNEL_ID = "attendance_punch";

    private AudioFocusApi26() {
    }

    public static NotificationChannel createChannel() {
        NotificationChannel channel = NotificationChannelFactory.channel(CHANNEL_ID, "考勤打卡提醒");
        channel.setImportance(android.app.NotificationManager.IMPORTANCE_HIGH);
        return channel;
    }

    public static void applyDefaults(NotificationChannel channel) {
        channel.setDescription("到点提醒打卡");
    }

    public static void applyExtras(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    /**
     * The channel-ID constructor of Notification.Builder exists only from API 26.
     */
    public static Notification.Builder newBuilder(Context context) {
        return new Notification.Builder(context, CHANNEL_ID);
    }
}
