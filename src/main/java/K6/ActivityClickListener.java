package K6;

import android.app.Activity;
import android.view.View;

/** Click dispatcher: 21 back button of AboutTboxActivity. */
public final class ActivityClickListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public ActivityClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 21:
                ((Activity) target).finish();
                break;
        }
    }
}
