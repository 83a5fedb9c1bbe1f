package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/** The heartbeat line drawn between a couple's two avatars, in the event's colour ({@link #line} gives the shape). */
public class AvatarPairView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvatarPairView(Context context, int color) {
        super(context);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** The line for a view w wide and h high. */
    protected Path line(float w, float h) {
        Path line = new Path();
        line.moveTo(0, h / 2);
        line.lineTo(w * 0.3f, h / 2);
        line.lineTo(w * 0.42f, h * 0.1f);
        line.lineTo(w * 0.58f, h * 0.9f);
        line.lineTo(w * 0.7f, h / 2);
        line.lineTo(w, h / 2);
        return line;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(line(getWidth(), getHeight()), paint);
    }
}
