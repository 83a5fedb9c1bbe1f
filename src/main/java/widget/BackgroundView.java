/*
 * Draws two translucent white circles over whatever lies behind the view. Their positions and
 * sizes are fractions of the view's width and height, so they scale with the view.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** Soft light circles drawn over a screen's gradient background. */
public final class BackgroundView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BackgroundView(Context context) {
        super(context);
        // An alpha of 0x14 is about 8% opacity.
        paint.setColor(0x14FFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        canvas.drawCircle(w * 0.1F, h * 0.15F, w * 0.4F, paint);
        canvas.drawCircle(w * 0.95F, h * 0.8F, w * 0.5F, paint);
    }
}
