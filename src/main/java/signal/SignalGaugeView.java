/*
 * Draws a four-bar signal meter; each setter stores its value and calls invalidate so onDraw
 * repaints. Both colours start at 0, which is transparent, until they are set.
 */
package signal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.dorvitra.master.ui.tools.signaldetector.SignalDetectorActivity;

/** Four rising bars; the first level bars take the active colour. */
public final class SignalGaugeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level, activeColor, inactiveColor;

    public SignalGaugeView(Context context, SignalDetectorActivity a) {
        super(context);
    }

    public void setLevel(int level) {
        this.level = level;
        invalidate();
    }

    public void setActiveColor(int color) {
        activeColor = color;
        invalidate();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is split into seven units, with bars at units 0, 2, 4 and 6, each one unit
        // wide. Bar i starts at (3 - i)/4 of the height, so the bars are a quarter to the full
        // height. For example, 140 by 80 px gives bar 2 from x 80 to 100 and y 20 to 80. A level
        // of 4 or more lights every bar, and 0 or less lights none.
        float w = getWidth() / 7f;
        for (int i = 0; i < 4; i++) {
            paint.setColor(i < level ? activeColor : inactiveColor);
            canvas.drawRect(i * 2 * w, getHeight() * (3 - i) / 4f, i * 2 * w + w, getHeight(), paint);
        }
    }
}
