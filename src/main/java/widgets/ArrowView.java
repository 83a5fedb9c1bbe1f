/*
 * Draws a horizontal line with an arrowhead at each end. Margins and head size scale with the
 * view's height.
 */
package widgets;

import android.content.Context;
import android.graphics.Path;

/** The two-way arrow drawn between a couple's avatars, in the event's colour. */
public final class ArrowView extends AvatarPairView {
    public ArrowView(Context context, int color) {
        super(context, color);
    }

    @Override
    protected Path line(float w, float h) {
        // For h=40 this gives mid=20, head=14 and pad=12. The shaft then runs from x=12 to w-12
        // along y=20.
        float mid = h / 2, head = h * 0.35f, pad = h * 0.3f;
        Path p = new Path();
        p.moveTo(pad, mid);
        p.lineTo(w - pad, mid);
        // The left head: two strokes meeting at the shaft's left tip, each one head long on both
        // axes.
        p.moveTo(pad + head, mid - head);
        p.lineTo(pad, mid);
        p.lineTo(pad + head, mid + head);
        // The right head mirrors the left one about the view's width.
        p.moveTo(w - pad - head, mid - head);
        p.lineTo(w - pad, mid);
        p.lineTo(w - pad - head, mid + head);
        return p;
    }
}
