/*
 * Forwards both toast calls to ToastUtils.show unchanged, one taking a duration in milliseconds
 * and one a ToastType; the private constructor prevents instances.
 */
package toast;

import android.content.Context;

import E8.ToastType;
import widgets.ToastUtils;

/** Another name screens use for ToastUtils.show. */
public final class Toasts {
    private Toasts() {
    }

    public static void show(Context context, String message, long durationMs) { ToastUtils.show(context, message, durationMs); }

    public static void show(Context context, String message, ToastType type) { ToastUtils.show(context, message, type); }
}
