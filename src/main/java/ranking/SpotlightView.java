package ranking;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.dorvitra.master.ui.profile.SponsorListActivity;

/**
 * SponsorListActivity's overlay on the first-place avatar: the screen dims around a lit circle
 * centred at (cx, cy), with a ring. setProgress(seconds) drives it: the dim fades in over the
 * first 0.4 s and out over the last 0.6 s of the activity's spotlightDuration.
 */
public final class SpotlightView extends View {
    private final SponsorListActivity activity;
    private final float cx, cy;
    private final Paint dim = new Paint(Paint.ANTI_ALIAS_FLAG), ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    public float progress;

    public SpotlightView(Context context, SponsorListActivity activity, float cx, float cy) {
        super(context);
        this.activity = activity;
        this.cx = cx;
        this.cy = cy;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(activity.dp(2));
    }

    public void setProgress(float seconds) {
        progress = seconds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float end = activity.spotlightDuration;
        float alpha = Math.max(0f, Math.min(1f, Math.min(progress / 0.4f, (end - progress) / 0.6f)));
        float radius = activity.dp(44) + activity.dp(6) * (float) Math.sin(progress * Math.PI * 2);
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addCircle(cx, cy, radius, Path.Direction.CW);
        dim.setColor((int) (alpha * 0x99) << 24);
        canvas.drawPath(path, dim);
        ring.setColor((int) (alpha * 0xCC) << 24 | 0xFFD76B);
        canvas.drawCircle(cx, cy, radius, ring);
    }
}
