package s6;

import com.dorvitra.master.ui.tools.floating_time.FloatingTimeActivity;

import e.ResultListener;
import functions.Callback;

/** Activity-result callbacks by case: 14 the notification-permission answer of the floating clock screen. */
public final class a_2 implements ResultListener {
    private final int kind;
    private final Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 14: {
                // The overlay works without the notification; the waiting action runs either way.
                FloatingTimeActivity activity = (FloatingTimeActivity) target;
                Callback action = activity.pendingAction;
                activity.pendingAction = null;
                if (action != null) action.invoke();
                break;
            }
        }
    }
}
