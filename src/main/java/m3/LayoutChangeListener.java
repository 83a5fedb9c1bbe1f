/*
 * Scrolls BadmintonFeeActivity to the result card after a layout pass, when the card's position
 * inside the scroll view is known.
 */
package m3;

import android.view.View;

import com.dorvitra.master.ui.tools.badmintonfee.BadmintonFeeActivity;

/** Once the result card is laid out, scrolls BadmintonFeeActivity to it (one time). */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final BadmintonFeeActivity activity;

    public LayoutChangeListener(BadmintonFeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        // Removing the listener first makes the scroll happen once rather than on every later
        // layout.
        v.removeOnLayoutChangeListener(this);
        activity.scrollView.smoothScrollTo(0, BadmintonFeeActivity.offsetInScroll(activity, activity.resultContainer, activity.scrollView));
    }
}
