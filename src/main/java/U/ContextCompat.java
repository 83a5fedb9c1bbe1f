/*
 * Offers androidx-style static helpers by calling the platform Context and Activity methods
 * directly, with no API-level checks. Permission checks go through PermissionCheck.
 */
package U;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;

import permissions.PermissionCheck;

/** androidx.core's ContextCompat (androidx is not on the build's class path). */
public final class ContextCompat {
    /**
     * Private constructor; the class only has static methods.
     */
    private ContextCompat() {
    }

    public static int getColor(Context context, int id) { return context.getColor(id); }

    public static int checkSelfPermission(Context context, String permission) { return PermissionCheck.checkSelf(context, permission); }

    /**
     * Context.getMainExecutor needs API 28 and startForegroundService API 26, so callers must run
     * on those levels or above.
     */
    public static Executor getMainExecutor(Context context) { return context.getMainExecutor(); }

    public static void startForegroundService(Context context, Intent intent) { context.startForegroundService(intent); }

    /** ActivityCompat.requestPermissions. */
    public static void requestPermissions(android.app.Activity activity, String[] permissions, int requestCode) { activity.requestPermissions(permissions, requestCode); }

    /** ActivityCompat.shouldShowRequestPermissionRationale. */
    public static boolean shouldShowRequestPermissionRationale(android.app.Activity activity, String permission) { return activity.shouldShowRequestPermissionRationale(permission); }
}
