/*
 * Builds low-importance notification channels and builders bound to them for three overlay
 * services. It also holds two helpers a service calls at start: one makes it a foreground service,
 * and one stops it early when overlay permission is missing. Each builder's channel id matches the
 * id of the corresponding channel method, and the channel has to be created before its
 * notification can show.
 */
package overlay;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.provider.Settings;
import android.widget.Toast;

/** Notification channels and builders of the foreground overlay services (API 26+). */
public final class NotificationChannelFactory {
    private NotificationChannelFactory() {
    }

    public static NotificationChannel channel(String id, String name) {
        // Low importance lets the ongoing notification appear without sound.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createFpsChannel() { return channel("floating_fps", "悬浮帧率"); }

    public static Notification.Builder createFpsNotificationBuilder(Context context) { return new Notification.Builder(context, "floating_fps"); }

    public static NotificationChannel createTimeChannel() { return channel("floating_time", "悬浮时间"); }

    public static Notification.Builder createTimeNotificationBuilder(Context context) { return new Notification.Builder(context, "floating_time"); }

    public static NotificationChannel createChannel() { return channel("screen_color_picker", "屏幕取色器"); }

    public static Notification.Builder createBuilder(Context context) { return new Notification.Builder(context, "screen_color_picker"); }

    /** Posts an ongoing notification on its own channel and makes the service a foreground service. */
    public static void startForeground(Service service, int id, String channelId, String name, String title) {
        // Creating a channel that already exists is allowed, so this can run at each start; the
        // channel is created before the notification that uses it is posted.
        service.getSystemService(NotificationManager.class).createNotificationChannel(channel(channelId, name));
        service.startForeground(id, new Notification.Builder(service, channelId).setSmallIcon(android.R.drawable.ic_menu_view)
                .setContentTitle(title).setOngoing(true).build());
    }

    /** Without the overlay permission adding the window would throw: says so and stops the service. */
    public static boolean overlayDenied(Service service) {
        // A true result tells the caller to return at once, since stopSelf has already been
        // requested.
        if (Settings.canDrawOverlays(service)) return false;
        Toast.makeText(service, "缺少悬浮窗权限", Toast.LENGTH_SHORT).show();
        service.stopSelf();
        return true;
    }
}
