package overlay;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** Notification channels and builders of the foreground overlay services (API 26+). */
public final class NotificationChannelFactory {
    private NotificationChannelFactory() {
    }

    public static NotificationChannel channel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createFpsChannel() { return channel("floating_fps", "悬浮帧率"); }

    public static Notification.Builder createFpsNotificationBuilder(Context context) { return new Notification.Builder(context, "floating_fps"); }

    public static NotificationChannel createTimeChannel() { return channel("floating_time", "悬浮时间"); }

    public static Notification.Builder createTimeNotificationBuilder(Context context) { return new Notification.Builder(context, "floating_time"); }

    public static NotificationChannel createChannel() { return channel("screen_color_picker", "屏幕取色器"); }

    public static Notification.Builder createBuilder(Context context) { return new Notification.Builder(context, "screen_color_picker"); }
}
