/*
 * Turns horizontal drags into carousel movement by writing drag state into CopywritingHubActivity
 * and calling its updateCarousel, live while moving and animated on release.
 */
package gesture;

import com.dorvitra.master.ui.tools.copywritinghub.CopywritingHubActivity;

import android.view.MotionEvent;
import android.view.View;

import ext.MathUtil;
import d9.MathUtils;

/** Case 10: drags CopywritingHubActivity's carousel and snaps to a card on release. */
public final class SwipeListener implements View.OnTouchListener {
    private final CopywritingHubActivity a;

    public SwipeListener(int n, CopywritingHubActivity a) {
        this.a = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                a.dragStartX = a.lastDragX = e.getX();
                a.dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                a.lastDragX = e.getX();
                a.dragOffset = a.lastDragX - a.dragStartX;
                a.updateCarousel(a.dragOffset, false, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up without a preceding down, or one that comes before the card spacing is
                // known, changes nothing.
                if (!a.dragging || a.cardSpacing <= 0) return true;
                // Dragging one spacing moves one card the other way: from index 3, dragging right
                // by 1.6 spacings rounds to 2 and gives index 1.
                int snapped = a.currentIndex - MathUtil.roundToInt(a.dragOffset / a.cardSpacing);
                // A drag that rounds to no change still steps one card once it passes 40 dp.
                if (snapped == a.currentIndex && Math.abs(a.dragOffset) > a.dpToPx(40)) snapped -= a.dragOffset > 0 ? 1 : -1;
                // Clamps the result to a valid card index.
                a.currentIndex = MathUtils.coerceIn(snapped, 0, a.cardItems.size() - 1);
                a.dragOffset = 0;
                a.dragging = false;
                a.updateCarousel(0.0F, true, false);
                return true;
        }
        return false;
    }
}
