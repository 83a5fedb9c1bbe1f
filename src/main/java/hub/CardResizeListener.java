/*
 * Forwards each frame of a ValueAnimator to CopywritingHubActivity.interpolateLayout. It passes
 * the card, its text block and the six start and end values fixed at construction, together with
 * the frame's animated fraction.
 */
package hub;

import com.dorvitra.master.ui.tools.copywritinghub.CopywritingHubActivity;

import android.animation.ValueAnimator;
import android.view.View;

/** Animates a card's height and its text block's height and top padding. */
public final class CardResizeListener implements ValueAnimator.AnimatorUpdateListener {
    private final View card, block;
    private final int p0, p1, c0, c1, b0, b1;

    public CardResizeListener(View card, View block, int p0, int p1, int c0, int c1, int b0, int b1) {
        this.card = card;
        this.block = block;
        this.p0 = p0;
        this.p1 = p1;
        this.c0 = c0;
        this.c1 = c1;
        this.b0 = b0;
        this.b1 = b1;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // getAnimatedFraction already has the animator's interpolator applied, so any easing set
        // on the animator shapes the resize.
        CopywritingHubActivity.interpolateLayout(card, block, p0, p1, c0, c1, b0, b1, animation.getAnimatedFraction());
    }
}
