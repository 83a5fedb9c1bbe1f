package g5;

import com.dorvitra.master.ui.tools.filllight.FillLightActivity;

import kotlin.jvm.functions.Function0;
import e.ResultListener;

/** Activity-result callbacks by case: 23 the notification-permission answer of the fill-light screen. */
public final class PermissionResultCallback implements ResultListener {
    private final int kind;
    private final Object target;

    public PermissionResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 23: {
                // The light works without the notification; the waiting action runs either way.
                FillLightActivity activity = (FillLightActivity) target;
                Function0 action = activity.pendingAction;
                activity.pendingAction = null;
                if (action != null) action.invoke();
                break;
            }
        }
    }
}
