/*
 * On each animator frame, both ends of the gradient move from their own start colour toward the
 * matching target in colors. The blended values are stored on the activity, and a fresh
 * top-to-bottom gradient is set on its root.
 */
package anim;

import com.dorvitra.master.ui.tools.copywritinghub.CopywritingHubActivity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

/** Fades CopywritingHubActivity's background gradient toward a category's two colors. */
public final class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    private static final ArgbEvaluator EVAL = new ArgbEvaluator();
    private final int startA, startB;
    /**
     * Must hold at least two colours: index 0 is the top target and index 1 the bottom one.
     */
    private final int[] colors;
    private final CopywritingHubActivity a;

    public BackgroundColorUpdater(int startA, int[] colors, int startB, CopywritingHubActivity a) {
        this.startA = startA;
        this.colors = colors;
        this.startB = startB;
        this.a = a;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The fraction runs from 0 to 1 after the interpolator. At 0 the start colours show, and
        // at 1 the targets do.
        float f = animation.getAnimatedFraction();
        a.bgColorStart = (Integer) EVAL.evaluate(f, startA, colors[0]);
        a.bgColorEnd = (Integer) EVAL.evaluate(f, startB, colors[1]);
        // A new drawable is built on every frame from the two stored ends.
        a.root.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{a.bgColorStart, a.bgColorEnd}));
    }
}
