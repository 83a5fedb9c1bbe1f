/*
 * A line chart that reads the activity's dbmHistory list on every draw. The y method maps a dBm
 * value to a height, and onDraw joins each pair of neighbouring points with a 4 px blue segment.
 */
package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

import com.dorvitra.master.ui.tools.signaldetector.SignalDetectorActivity;

/** SignalDetectorActivity's dBm history (at most 48 values) as a line from -120 dBm (bottom) to -40 dBm (top). */
public final class SignalSpectrumView extends View {
    private final SignalDetectorActivity a;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignalSpectrumView(Context context, SignalDetectorActivity a) {
        super(context);
        this.a = a;
        paint.setStrokeWidth(4f);
        paint.setColor(0xFF1A73E8);
    }

    float y(int dbm) {
        // The value is clamped to 0..1 first, so readings outside -120..-40 stick to the bottom or
        // top edge. For example, -80 dBm gives 40 / 80 = 0.5, the middle of the view.
        return getHeight() * (1 - Math.max(0f, Math.min(1f, (dbm + 120) / 80f)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ArrayList<Integer> h = a.dbmHistory;
        // 47 gaps span the width for 48 points drawn edge to edge. A longer list would draw past
        // the right edge.
        float step = getWidth() / 47f;
        for (int i = 1; i < h.size(); i++) canvas.drawLine((i - 1) * step, y(h.get(i - 1)), i * step, y(h.get(i)), paint);
    }
}
