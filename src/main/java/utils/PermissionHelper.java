/*
 * Gates an action on a runtime permission. If it is already granted, onGranted runs at once.
 * Otherwise a dialog explains why it is needed, and its confirm button launches the system
 * request. The Boolean result then runs onGranted or onDenied, and the cancel button runs onDenied
 * without asking.
 */
package utils;

import android.app.AlertDialog;
import android.content.pm.PackageManager;

import base.BaseActivity;
import e.ResultLauncher;
import f.ActivityResultContract;

/** Runs onGranted when the permission is held; otherwise explains why, asks for it, and runs onGranted or onDenied. */
public final class PermissionHelper {
    public static void request(BaseActivity activity, String permission, String title, String message, Runnable onGranted, Runnable onDenied) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
            return;
        }
        // The launcher is registered before the dialog shows, so the confirm button has one to
        // launch; each call registers a new launcher.
        ResultLauncher launcher = (ResultLauncher) activity.registerForActivityResult(granted -> ((Boolean) granted ? onGranted : onDenied).run(), new ActivityResultContract(6));
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("去授权", (d, w) -> launcher.launch(permission))
                .setNegativeButton("取消", (d, w) -> onDenied.run())
                .show();
    }
}
