package animation;

import android.animation.ValueAnimator;
import android.view.View;

/** 1: turns the view to the animator's current angle (degrees). */
public final class SpinUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    public SpinUpdateListener(View view, int n) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setRotation((Float) animation.getAnimatedValue());
    }
}
