/*
 * Turns a horizontal swipe over the month grid into a month change: +1 for a leftward swipe, -1
 * for a rightward one, measured from the down position saved while intercepting.
 */
package calendar;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** Holds the month grid; a horizontal swipe of 60dp or more moves to the next (left) or previous (right) month. */
public final class CalendarContainer extends FrameLayout {
    private final CalendarCallback onSwipe;
    private float downX, downY;

    public CalendarContainer(Context context, CalendarCallback onSwipe) {
        super(context);
        this.onSwipe = onSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        }
        // Takes the gesture from the grid only after a mostly horizontal move past the threshold,
        // so taps still reach day cells.
        return e.getAction() == MotionEvent.ACTION_MOVE && Math.abs(e.getX() - downX) > swipe() && Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && Math.abs(e.getX() - downX) > swipe()) onSwipe.invoke(e.getX() < downX ? 1 : -1);
        return true;
    }

    private float swipe() {
        // 60dp in pixels: at density 3 this is 180 px.
        return 60 * getResources().getDisplayMetrics().density;
    }
}
