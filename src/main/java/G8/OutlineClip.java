package G8;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import E8.DimenUtils;

/** Outline dispatcher: 3 a rectangle with 20dp corners (PlaygroundActivity's room card), 7 with 18dp corners
 * (MomentsCopywritingActivity's header image), 11 with 8dp (FuturesPriceQueryActivity's logos); target: a Context. */
public final class OutlineClip extends ViewOutlineProvider {
    private final int kind;
    private final Object target;

    public OutlineClip(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        switch (kind) {
            case 2: // VideoParserActivity's grid cells, as the grid's corners
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((widget.MediaGridView) target).cornerRadius);
                break;
            case 3:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DimenUtils.toPx((Context) target, 20));
                break;
            case 7:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DimenUtils.toPx((Context) target, 18));
                break;
            case 11: // FuturesPriceQueryActivity's logo, as its 8dp initial tile
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DimenUtils.toPx((Context) target, 8));
                break;
        }
    }
}
