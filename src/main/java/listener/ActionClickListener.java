package listener;

import android.app.Activity;
import android.view.View;

/** Click dispatcher: 25 back button of BundleNoticeActivity. */
public final class ActionClickListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public ActionClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 25:
                ((Activity) target).finish();
                break;
        }
    }
}
