package teleprompter;

import android.provider.Settings;

import com.dorvitra.master.ui.tools.floating_teleprompter.FloatingTeleprompterActivity;

import E8.DimenUtils;
import E8.ToastType;
import e.ResultListener;
import functions.Callback;

/** Teleprompter screen results: 0 the notification-permission answer, 1 back from the overlay-permission settings. */
public final class ChmBook implements ResultListener {
    private final FloatingTeleprompterActivity activity;
    private final int kind;

    public ChmBook(FloatingTeleprompterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        if (kind == 0) {
            // The overlay works without the notification; the waiting action runs either way.
            Callback action = activity.pendingAction;
            activity.pendingAction = null;
            if (action != null) action.invoke();
        } else if (!Settings.canDrawOverlays(activity)) {
            // Granted: onResume starts the overlay. Refused: nothing waits any more.
            activity.waitingForOverlayPermission = false;
            DimenUtils.showToast(activity, "未授予悬浮窗权限", ToastType.ERROR);
        }
    }
}
