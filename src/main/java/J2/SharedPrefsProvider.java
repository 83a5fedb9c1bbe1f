package J2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Touch listener, case 1: hands the view's touches to a gesture detector. */
public final class SharedPrefsProvider implements View.OnTouchListener {
    private final GestureDetector detector;
    private final int n;

    public SharedPrefsProvider(GestureDetector detector, int n) {
        this.detector = detector;
        this.n = n;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return n == 1 && detector.onTouchEvent(event);
    }
}
