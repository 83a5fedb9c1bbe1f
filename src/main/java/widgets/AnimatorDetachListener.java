package widgets;

import android.animation.Animator;
import android.view.View;

/** 6: ends an endless animation when its view leaves the window, and starts it again when the view comes back. */
public final class AnimatorDetachListener implements View.OnAttachStateChangeListener {
    private final Animator animator;

    public AnimatorDetachListener(int n, Animator animator) {
        this.animator = animator;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (!animator.isStarted()) animator.start();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        animator.cancel();
    }
}
