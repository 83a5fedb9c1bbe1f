package actions;

import android.app.Activity;
import android.view.View;
import kotlin.jvm.functions.Function0;

/**
 * Back of a top bar, as a Function0 or a click: 2 CategoryManagementActivity, 6 SpecTemplateActivity,
 * 10 EngineeringFeeActivity close the screen.
 */
public final class BackActionHandler implements Function0, View.OnClickListener {
    private final int n;
    private final Object target;

    public BackActionHandler(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 2:
            case 6:
            case 10:
                ((Activity) target).finish();
                break;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }
}
