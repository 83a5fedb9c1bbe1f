package f9;

import android.app.Activity;
import android.view.View;

/** Back buttons by case: 18 closes ImageRoundedCornersActivity. */
public final class BackActionHandler implements View.OnClickListener {
    private final int n;
    private final Object target;

    public BackActionHandler(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (n == 18) ((Activity) target).finish();
    }
}
