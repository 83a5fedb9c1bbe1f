package common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** The colour picker's pointer: a ring with a cross-hair whose centre is the picked pixel. */
public final class PointerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointerView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), cx = w / 2, cy = h / 2;
        float d = getResources().getDisplayMetrics().density;
        float r = Math.min(w, h) / 2 - 2 * d;
        // A dark ring under a white one keeps the pointer visible on any colour.
        for (int pass = 0; pass < 2; pass++) {
            paint.setColor(pass == 0 ? 0x99000000 : 0xFFFFFFFF);
            paint.setStrokeWidth((pass == 0 ? 3.5f : 1.5f) * d);
            canvas.drawCircle(cx, cy, r, paint);
            canvas.drawLine(cx, cy - r, cx, cy - 4 * d, paint);
            canvas.drawLine(cx, cy + 4 * d, cx, cy + r, paint);
            canvas.drawLine(cx - r, cy, cx - 4 * d, cy, paint);
            canvas.drawLine(cx + 4 * d, cy, cx + r, cy, paint);
        }
    }
}
