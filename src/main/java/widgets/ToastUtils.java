package widgets;

import android.content.Context;
import android.widget.Toast;

import com.dorvitra.master.MainActivity;

import E8.DimenUtils;
import E8.ToastType;

/** Short messages: for a given time in milliseconds, or of a ToastType. */
public final class ToastUtils {
    private ToastUtils() {
    }

    /** Toasts have two lengths; more than 2 s gets the long one. */
    public static void show(Context context, String message, long durationMs) {
        Toast.makeText(context, message, durationMs > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message) { show(context, message, 1500L); }

    public static void show(Context context, String message, ToastType type) { DimenUtils.showToast(context, message, type); }

    public static void showTyped(Context context, String message, ToastType type) { DimenUtils.showToast(context, message, type); }

    /** A short toast without a caller's context: in the app's, through the launcher while it runs. */
    public static void show(String message) {
        if (MainActivity.instance != null) show(MainActivity.instance.getApplicationContext(), message);
    }
}
