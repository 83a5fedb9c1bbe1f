package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A decorative barcode strip for the foot of a receipt: bars of repeating widths across the view. */
public class EmptyStateView extends View {
    private static final int[] BARS = {2, 1, 1, 3, 1, 2, 2, 1, 3, 1, 1, 2};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EmptyStateView(Context context) {
        super(context);
        paint.setColor(0xFF1F2329);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float unit = 1.5f * getResources().getDisplayMetrics().density;
        float x = 0;
        for (int i = 0; x < getWidth(); i++) {
            float w = BARS[i % BARS.length] * unit;
            if (i % 2 == 0) canvas.drawRect(x, 0, Math.min(x + w, getWidth()), getHeight(), paint);
            x += w;
        }
    }
}
