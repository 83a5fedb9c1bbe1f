/*
 * Forwards to DimenUtils.showToast, which keeps errors and warnings on screen longer.
 */
package E8;

import android.content.Context;

public final class ToastHelper {
    public static void show(Context context, String message, ToastType type) { DimenUtils.showToast(context, message, type); }
}
