package compat;

import android.content.Context;
import android.content.Intent;

/** ContextCompat.startForegroundService under the name the teleprompter screen imports. */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static void startForegroundService(Context context, Intent intent) { U.ContextCompat.startForegroundService(context, intent); }
}
