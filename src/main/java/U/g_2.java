package U;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;

import permissions.PermissionCheck;

/** ContextCompat under its short name: a = checkSelfPermission, b = getMainExecutor, j = startForegroundService. */
public final class g_2 {
    private g_2() {
    }

    public static int a(Context context, String permission) { return PermissionCheck.checkSelf(context, permission); }

    public static Executor b(Context context) { return context.getMainExecutor(); }

    public static void j(Context context, Intent intent) { context.startForegroundService(intent); }

    /** ActivityCompat.requestPermissions. */
    public static void h(android.app.Activity activity, String[] permissions, int requestCode) { activity.requestPermissions(permissions, requestCode); }

    /** shouldShowRequestPermissionRationale. */
    public static boolean i(android.app.Activity activity, String permission) { return activity.shouldShowRequestPermissionRationale(permission); }
}
