/*
 * Replaces a run of text with a pill. getSize reports the run's width at the tag's text size plus
 * the side padding, and draw paints the gradient pill over that same width, centred in the line,
 * then draws the text centred inside it.
 */
package O2;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/** A game tag drawn in white on a rounded gradient pill (from startColor to endColor), text at textSize px, padding px to the sides and vpad px above and below. */
public final class TagSpan extends ReplacementSpan {
    private final int startColor, endColor, textSize, padding, vpad;

    public TagSpan(int startColor, int endColor, int textSize, int padding, int vpad) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.textSize = textSize;
        this.padding = padding;
        this.vpad = vpad;
    }

    /**
     * Works on a copy, so setting the text size, shader and colour never changes the paint the
     * layout passes in.
     */
    private Paint tagPaint(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(tagPaint(paint).measureText(text, start, end)) + 2 * padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = tagPaint(paint);
        Paint.FontMetrics m = p.getFontMetrics();
        float width = p.measureText(text, start, end) + 2 * padding;
        // The half-height is half the font height plus vpad, and it is also the corner radius, so
        // the pill's ends are semicircles.
        float mid = (top + bottom) / 2f, half = (m.descent - m.ascent) / 2f + vpad;
        p.setShader(new LinearGradient(x, 0, x + width, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(x, mid - half, x + width, mid + half), half, half, p);
        p.setShader(null);
        p.setColor(-1);
        // The baseline is placed so the glyph box is centred on mid. For example, ascent -30 and
        // descent 8 put the baseline 11 px below mid.
        canvas.drawText(text, start, end, x + padding, mid - (m.ascent + m.descent) / 2f, p);
    }
}
