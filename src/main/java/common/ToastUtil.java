package common;

import android.content.Context;

import E8.DimenUtils;
import E8.ToastType;

/** The app's toast under this name. */
public final class ToastUtil {
    public static void show(Context context, String message, ToastType type) { DimenUtils.showToast(context, message, type); }
}
