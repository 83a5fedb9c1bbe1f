/*
 * Draws a translucent grey rounded block used as a loading skeleton. The four-argument constructor
 * can add an endless alpha pulse to it.
 */
package G8;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** A grey skeleton block with rounded corners; pulsing, it fades in and out after delayMs. */
public class PlaceholderView extends View {
    private ObjectAnimator animator;

    public PlaceholderView(Context context, int radiusDp) {
        super(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x268A8F99);
        bg.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        setBackground(bg);
    }

    public PlaceholderView(int radiusDp, long delayMs, Context context, boolean pulse) {
        this(context, radiusDp);
        if (pulse) {
            // Alpha goes from 1 to 0.4 in 800ms and back, forever. Giving blocks different delayMs
            // values staggers their pulses.
            animator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.4f).setDuration(800);
            animator.setStartDelay(delayMs);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels the pulse, so a view attached again restarts it here. The isStarted
        // check avoids restarting a pulse that is still delayed or running.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
