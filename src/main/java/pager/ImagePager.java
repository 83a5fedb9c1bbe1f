/*
 * Holds exactly one page view at a time. setCurrentItem drops the old view, creates and binds a
 * fresh holder for the position, and then notifies the listeners. A GestureDetector watches
 * touches and turns a fling along the chosen orientation into a move to the neighbouring page. The
 * adapter must be set before any fling or setCurrentItem, because both call it directly.
 */
package pager;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2-like pager: shows the adapter's page at the current position and pages on a horizontal
 * fling; callbacks.listeners hear each page selected.
 */
public class ImagePager extends FrameLayout {
    public final Callbacks callbacks = new Callbacks();
    private RecyclerView.Adapter adapter;
    private int current;
    /**
     * 0 pages on horizontal flings; any other value pages on vertical ones.
     */
    private int orientation;
    private final GestureDetector flings;

    public ImagePager(Context context) {
        super(context);
        flings = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                float velocity = orientation == 0 ? velocityX : velocityY;
                // A negative velocity is a fling toward the start (left or up), which advances:
                // velocityX −1200 on page 2 goes to page 3.
                int next = current + (velocity < 0 ? 1 : -1);
                // Targets outside the adapter's range are ignored, so flinging past the first or
                // last page leaves the pager where it is.
                if (next < 0 || next >= adapter.getItemCount()) return false;
                setCurrentItem(next, true);
                return true;
            }
        });
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    /**
     * The change is immediate whatever smoothScroll is. Each call creates a new holder with view
     * type 0 and rebinds it, so no holder is reused.
     */
    public void setCurrentItem(int position, boolean smoothScroll) {
        current = position;
        removeAllViews();
        RecyclerView.ViewHolder page = adapter.onCreateViewHolder(this, 0);
        adapter.onBindViewHolder(page, position);
        addView(page.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Listeners are told even when position equals the page already shown.
        for (OnPageChangeCallback listener : callbacks.listeners) listener.onPageSelected(position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The page's own touches pass through until the detector reports a handled gesture; the
        // pager then takes over the stream.
        return flings.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        flings.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the detector sees the whole
        // fling.
        return true;
    }

    public static final class Callbacks {
        public final List<OnPageChangeCallback> listeners = new ArrayList<>();
    }

    public abstract static class OnPageChangeCallback {
        public abstract void onPageSelected(int position);
    }
}
