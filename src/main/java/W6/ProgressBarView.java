/*
 * Draws a rounded bar: first the full width in the palette's muted colour, then the same shape cut
 * to fraction of the width in the accent colour on top.
 */
package W6;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** A rounded progress track (muted) filled to fraction in the accent. */
public final class ProgressBarView extends View {
    private final ThemePalette palette;
    public final float fraction;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressBarView(Context context, ThemePalette palette, float fraction) {
        super(context);
        this.palette = palette;
        this.fraction = fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives fully round ends; a 10 px tall bar uses r = 5.
        float r = getHeight() / 2f;
        paint.setColor(palette.muted);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, paint);
        paint.setColor(palette.accent);
        // A fraction of 0.4 on a 200 px wide view fills 80 px. A value outside 0 to 1 is drawn as
        // given.
        canvas.drawRoundRect(new RectF(0, 0, getWidth() * fraction, getHeight()), r, r, paint);
    }
}
