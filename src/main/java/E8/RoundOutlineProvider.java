/*
 * Gives a view a rounded-rectangle outline over its full bounds, choosing the radius by n; any
 * other n leaves the outline as it was passed in.
 */
package E8;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Outline dispatcher: 2 rounded rectangle with the corner radius (a Float) given as target; 6 CopywritingHubActivity card image (18 dp). */
public final class RoundOutlineProvider extends ViewOutlineProvider {
    private final int n;
    private final Object target;

    public RoundOutlineProvider(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        switch (n) {
            case 2:
                // target must be a Float holding the radius in pixels, or the cast fails.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (Float) target);
                break;
            case 6:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((com.dorvitra.master.ui.tools.copywritinghub.CopywritingHubActivity) target).dpToPx(18));
                break;
        }
    }
}
