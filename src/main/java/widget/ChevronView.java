package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/** A thin white "<" mark; mirrored with setScaleX(-1) for ">". */
public final class ChevronView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChevronView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xCCFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        Path path = new Path();
        path.moveTo(w * 0.7F, h * 0.3F);
        path.lineTo(w * 0.3F, h * 0.5F);
        path.lineTo(w * 0.7F, h * 0.7F);
        canvas.drawPath(path, paint);
    }
}
