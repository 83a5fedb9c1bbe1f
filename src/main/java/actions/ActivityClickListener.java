package actions;

import android.app.Activity;
import android.view.View;

/** Screen clicks by case: 6 closes ReportManageActivity (back). */
public final class ActivityClickListener implements View.OnClickListener {
    private final int kind;
    private final Object target;

    public ActivityClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 6:
                ((Activity) target).finish();
                break;
        }
    }
}
