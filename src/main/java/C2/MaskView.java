/*
 * Draws the scanner mask on each draw: four translucent rectangles cover everything outside a
 * centred square, then the same paint, switched to stroke, outlines that square.
 */
package C2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import E8.DimenUtils;

/** The scanner's mask: dims the preview around a centred square window and outlines the window. */
public final class MaskView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas c) {
        // The window's side is 70% of the shorter edge, in integer arithmetic: a 1080×1920 view
        // gives side 756, so l=162 and t=582.
        int w = getWidth(), h = getHeight(), side = Math.min(w, h) * 7 / 10;
        int l = (w - side) / 2, t = (h - side) / 2, r = l + side, b = t + side;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x80000000);
        c.drawRect(0, 0, w, t, paint);
        c.drawRect(0, b, w, h, paint);
        c.drawRect(0, t, l, b, paint);
        c.drawRect(r, t, w, b, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DimenUtils.dp(getContext(), 2));
        paint.setColor(0xFF1A6EFF);
        c.drawRect(l, t, r, b, paint);
    }
}
