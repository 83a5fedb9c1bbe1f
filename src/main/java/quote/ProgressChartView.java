/*
 * Draws three concentric rings centred in the view, using the activity's palette accent and dp
 * sizes. Each outer ring is more opaque than the one inside it.
 */
package quote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.dorvitra.master.ui.tools.goldpricequery.GoldPriceQueryActivity;

/** GoldPriceQueryActivity's header decoration: faint rings in the accent colour. */
public final class ProgressChartView extends View {
    private final GoldPriceQueryActivity a;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressChartView(Context context, GoldPriceQueryActivity a) {
        super(context);
        this.a = a;
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The palette is read on every draw, so the rings pick up the current accent each time
        // they redraw.
        paint.setColor(a.createPalette().accent);
        paint.setStrokeWidth(a.dp(6));
        float r = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 1; i <= 3; i++) {
            // setAlpha after setColor replaces the accent's own alpha with 20, 40 and 60 out of
            // 255.
            paint.setAlpha(20 * i);
            // The radii are one third, two thirds and all of half the shorter side, less 4 dp, so
            // the 6 dp stroke of the outer ring stays 1 dp inside the view.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * i / 3f - a.dp(4), paint);
        }
    }
}
