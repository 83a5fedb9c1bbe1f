/*
 * Arms a pull on ACTION_DOWN only when the child cannot scroll further up. It intercepts the
 * gesture once the finger has moved 16 dp down. On ACTION_UP it reports a refresh if the drag went
 * past 64 dp.
 */
package refresh;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import e.ResultListener;

/**
 * Pull-to-refresh around one scrolling child: a downward drag of 64 dp, started while the child is at its top,
 * tells the listener (onResult(null)); the colour scheme tints the pull indicator, a thin bar while dragging.
 */
public class CollectionUtil extends FrameLayout {
    private ResultListener listener;
    private final View indicator;
    /**
     * -1 means no pull is armed.
     */
    private float startY = -1;

    public CollectionUtil(Context context) {
        super(context);
        indicator = new View(context);
        indicator.setVisibility(GONE);
        // Added first, so any scrolling child added afterwards is the last child, which
        // onInterceptTouchEvent reads.
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density)));
    }

    public void setColorSchemeColors(int... colors) {
        // Only the first colour is used, so at least one must be passed.
        indicator.setBackgroundColor(colors[0]);
    }

    public void setOnRefreshListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        View child = getChildAt(getChildCount() - 1);
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) startY = child.canScrollVertically(-1) ? -1 : e.getY();
        return startY >= 0 && e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getY() - startY > 16 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (startY < 0) return false;
        // Thresholds are in pixels; at density 3, 64 dp is 192 px.
        boolean pulled = e.getY() - startY > 64 * getResources().getDisplayMetrics().density;
        indicator.setVisibility(e.getActionMasked() == MotionEvent.ACTION_MOVE ? VISIBLE : GONE);
        if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            startY = -1;
            // A cancelled gesture never refreshes, however far it was pulled.
            if (pulled && e.getActionMasked() == MotionEvent.ACTION_UP && listener != null) listener.onResult(null);
        }
        return true;
    }
}
