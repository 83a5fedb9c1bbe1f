/*
 * Clips its children to an oval fitted to its current bounds, so a square layout shows a circle.
 */
package widgets;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/** A FrameLayout clipped to the circle (oval) of its bounds. */
public final class CircleClipLayout extends FrameLayout {
    public CircleClipLayout(Context context) {
        super(context);
        // The outline is recomputed from the view's size on each query, so it follows resizes.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without this the outline would only shape shadows and would not clip the children.
        setClipToOutline(true);
    }
}
