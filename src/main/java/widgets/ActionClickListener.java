package widgets;

import android.app.Activity;
import android.view.View;

/** Click dispatcher: case 21 closes FriendSearchActivity (取消). */
public final class ActionClickListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public ActionClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (n == 21) ((Activity) target).finish();
    }
}
