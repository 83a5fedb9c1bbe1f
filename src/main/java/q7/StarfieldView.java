/*
 * Animates 160 stars stored as x, y, z triples in one float array. Each frame moves z towards the
 * viewer and projects x/z and y/z around the view's centre, so nearer stars are drawn larger and
 * more opaque.
 */
package q7;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/** Stars flying towards the viewer; faster while music plays. */
public final class StarfieldView extends View {
    public boolean playing;
    private final Random random = new Random();
    private final float[] stars = new float[3 * 160];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StarfieldView(Context context) {
        super(context);
        paint.setColor(-1);
        for (int i = 0; i < stars.length; i += 3) place(i, random.nextFloat());
    }

    private void place(int i, float z) {
        stars[i] = random.nextFloat() * 2 - 1;
        stars[i + 1] = random.nextFloat() * 2 - 1;
        // z never starts below 0.05, the value at which onDraw respawns a star, so x/z stays
        // bounded.
        stars[i + 2] = Math.max(z, 0.05f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        for (int i = 0; i < stars.length; i += 3) {
            // Stars move four times faster while playing: 0.012 instead of 0.003 per frame.
            stars[i + 2] -= playing ? 0.012f : 0.003f;
            if (stars[i + 2] <= 0.05f) place(i, 1f);
            float z = stars[i + 2];
            paint.setAlpha((int) (255 * (1 - z)));
            // At z 0.5, a star with x 0.5 lands at cx + cx, the right edge, with radius 1.5 and
            // alpha 127.
            canvas.drawCircle(cx + stars[i] / z * cx, cy + stars[i + 1] / z * cy, (1 - z) * 3, paint);
        }
        postInvalidateOnAnimation();
    }
}
