/*
 * Shows a horizontally scrolling row of 56 dp square image cells, each with a small round remove
 * badge in its top-end corner, and routes taps, removals and reorders to a ThumbsStripAdapter by
 * cell index. setItems rebuilds the cells and resets the drag state. A long press marks a cell as
 * dragged and dims it; from then on the strip intercepts the touch stream, and onTouchEvent turns
 * the lift point into a target index for onMove.
 */
package G8;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import utils.ThumbnailLoader;

/** A horizontal row of square thumbnails of image Uris, each with a ✕ in its corner. */
public class ThumbnailStrip extends HorizontalScrollView {
    private final LinearLayout row;
    /**
     * Kept so onTouchEvent can reach onMove after the gesture ends.
     */
    private ThumbsStripAdapter adapter;
    /** The index of the long-pressed cell being dragged, or -1. */
    private int dragging = -1;

    public ThumbnailStrip(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows one cell per Uri; the cells hand their index to the adapter's callbacks. */
    public void setItems(List<?> uris, ThumbsStripAdapter adapter) {
        this.adapter = adapter;
        // Indices from an earlier list would point at the wrong cells, so any drag in progress is
        // dropped.
        dragging = -1;
        row.removeAllViews();
        float d = getResources().getDisplayMetrics().density;
        int size = (int) (56 * d);
        for (int i = 0; i < uris.size(); i++) {
            // Boxed once because the Kotlin Function1 callbacks take an Object.
            Integer index = i;
            FrameLayout cell = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ThumbnailLoader.load(image, (Uri) uris.get(i), size);
            if (adapter.onClick != null) image.setOnClickListener(v -> adapter.onClick.invoke(index));
            // Long press is armed only when a move callback exists; returning true consumes it so
            // no click follows.
            if (adapter.onMove != null) image.setOnLongClickListener(v -> {
                dragging = index;
                cell.setAlpha(0.5f);
                return true;
            });
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            TextView remove = new TextView(getContext());
            remove.setText("\u2715");
            remove.setTextColor(-1);
            remove.setTextSize(10);
            remove.setGravity(Gravity.CENTER);
            GradientDrawable badge = new GradientDrawable();
            badge.setShape(GradientDrawable.OVAL);
            badge.setColor(0x99000000);
            remove.setBackground(badge);
            // Unlike onClick and onMove, onRemove is called with no null check, so the adapter
            // must supply it.
            remove.setOnClickListener(v -> adapter.onRemove.invoke(index));
            cell.addView(remove, new FrameLayout.LayoutParams((int) (18 * d), (int) (18 * d), Gravity.TOP | Gravity.END));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // The 56 dp cell plus this 8 dp margin gives the 64 dp step onTouchEvent uses to map x
            // to an index.
            params.setMarginEnd((int) (8 * d));
            row.addView(cell, params);
        }
    }

    public void submit(List<?> uris, ThumbsStripAdapter adapter) {
        setItems(uris, adapter);
    }

    public void setUris(List<?> uris, ThumbsStripAdapter adapter) {
        setItems(uris, adapter);
    }

    public void load(List<?> uris, ThumbsStripAdapter adapter) {
        setItems(uris, adapter);
    }

    /** While a cell is dragged the strip takes the touch; where the finger lifts is where the cell goes. */
    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
        if (dragging >= 0) {
            int action = event.getActionMasked();
            // The event on which the strip starts intercepting goes to the child as a cancel, not
            // to this view, so a lift arriving then is handed to onTouchEvent here.
            if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) onTouchEvent(event);
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (dragging < 0) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
            int from = dragging;
            dragging = -1;
            int step = (int) (64 * getResources().getDisplayMetrics().density);
            // Content x divided by the cell pitch, clamped to existing cells: at density 2 the
            // step is 128 px, and x 300 with scroll 100 gives 400 / 128 = 3.
            int to = Math.max(0, Math.min(row.getChildCount() - 1, (int) (event.getX() + getScrollX()) / step));
            // Alpha is restored before the callback, also on cancel or when the cell stays put.
            row.getChildAt(from).setAlpha(1f);
            // A cancel, or a drop on the same cell, reports no move.
            if (action == android.view.MotionEvent.ACTION_UP && to != from) adapter.onMove.invoke(from, to);
        }
        return true;
    }
}
