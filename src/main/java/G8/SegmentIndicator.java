/*
 * Draws a row of equal bars and advances it on its own timer. start() sets the bar count and
 * begins at bar 0. select() resets the current bar's start time and, while running, schedules
 * tick() every 16ms. tick() redraws until durationMs has passed, then selects the next bar,
 * wrapping to bar 0 after the last one.
 */
package G8;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import functions.Callback;

/**
 * A row of bars, one per item, the current one filling up over durationMs; when full the next item
 * becomes current (onChange gets its index). A tap on a bar hands its index to onBarClick.
 * barHeight and barSpacing are in dp.
 */
public final class SegmentIndicator extends View {
    public int barHeight = 4;
    public int barSpacing = 4;
    public long durationMs = 4000L;
    public int trackColor = 0x66ffffff;
    public int progressColor = -1;
    public boolean running;
    private int count;
    private int current;
    private long startedAt;
    private Callback onBarClick;
    private Callback onChange;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    public final Runnable tickRunnable = this::tick;

    public SegmentIndicator(Context context) {
        super(context);
    }

    public void setOnBarClick(Callback callback) { onBarClick = callback; }

    public void setOnChange(Callback callback) { onChange = callback; }

    /** Shows count bars and starts timing the first. */
    public void start(int count) {
        this.count = count;
        running = true;
        select(0);
    }

    /** Makes index the current bar and restarts its timer. */
    public void select(int index) {
        current = index;
        startedAt = System.currentTimeMillis();
        removeCallbacks(tickRunnable);
        // Removing the pending tick first keeps only one tick chain alive when select() is called
        // repeatedly.
        if (running) postDelayed(tickRunnable, 16);
        invalidate();
    }

    public void stopAnimation() {
        // running stays true, so a later select() starts the ticking again.
        removeCallbacks(tickRunnable);
    }

    private void tick() {
        if (!running || count == 0) return;
        if (System.currentTimeMillis() - startedAt >= durationMs) {
            // onChange gets the new index after select() has run; for example, with 3 bars, bar 2
            // wraps to index 0.
            select((current + 1) % count);
            if (onChange != null) onChange.invoke(current);
        } else {
            invalidate();
            postDelayed(tickRunnable, 16);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) return;
        float d = getResources().getDisplayMetrics().density;
        float gap = barSpacing * d;
        // Gaps are subtracted before dividing. For example, width 300px, 3 bars and 4dp spacing at
        // density 2 give 8px gaps and bars of (300 - 16) / 3 ≈ 94.7px.
        float w = (getWidth() - gap * (count - 1)) / count;
        float h = Math.min(getHeight(), barHeight * d);
        float done = Math.min(1f, (System.currentTimeMillis() - startedAt) / (float) durationMs);
        for (int i = 0; i < count; i++) {
            float left = i * (w + gap);
            rect.set(left, 0, left + w, h);
            paint.setColor(trackColor);
            canvas.drawRoundRect(rect, h / 2, h / 2, paint);
            // Bars before the current one are full, and the current one fills by the fraction of
            // durationMs elapsed. Later bars show only the track.
            float part = i < current ? 1f : i == current ? done : 0f;
            if (part > 0) {
                rect.right = left + w * part;
                paint.setColor(progressColor);
                canvas.drawRoundRect(rect, h / 2, h / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && count > 0 && onBarClick != null) {
            // Maps x to a bar by proportion; for example, x 150 of 300px with 3 bars gives bar 1.
            // Clamping covers touches past either edge, and max(1, width) avoids dividing by zero
            // before layout.
            int index = (int) (event.getX() * count / Math.max(1, getWidth()));
            onBarClick.invoke(Math.max(0, Math.min(count - 1, index)));
        }
        // The view consumes every event, including ACTION_DOWN, and that is what lets it receive
        // the later ACTION_UP.
        return true;
    }
}
