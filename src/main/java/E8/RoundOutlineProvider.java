package E8;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Outline dispatcher: 2 rounded rectangle with the corner radius (a Float) given as target. */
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
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (Float) target);
                break;
        }
    }
}
