/*
 * Sets an oval outline that fills the view's bounds, so a square view clipped to its outline shows
 * as a circle.
 */
package O2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Outline of PlaygroundActivity's avatars: 0 a circle. */
public final class BenefitRow extends ViewOutlineProvider {
    public BenefitRow(int kind) {
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
    }
}
