/*
 * Custom view that paints a placeholder card in onDraw and then one grey line figure chosen by
 * mood. The card is a square centred in the view, inset 8dp and filled with a faint grey. setMood
 * redraws at once, and the default ADD mood draws a plus.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** An empty-state illustration: a rounded card with a plus, a question mark or an empty bin. */
public class AddPhotoPlaceholder extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PlaceholderMood mood = PlaceholderMood.ADD;

    public AddPhotoPlaceholder(Context context) {
        super(context);
    }

    public void setMood(PlaceholderMood mood) {
        this.mood = mood;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // s is the shorter side, which keeps the card square; for example, 300×200 px at density 2
        // gives a 168 px card from (66,16) to (234,184).
        float w = getWidth(), h = getHeight(), s = Math.min(w, h);
        float d = getResources().getDisplayMetrics().density;
        RectF card = new RectF((w - s) / 2 + 8 * d, (h - s) / 2 + 8 * d, (w + s) / 2 - 8 * d, (h + s) / 2 - 8 * d);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x1A8A8F99);
        canvas.drawRoundRect(card, 16 * d, 16 * d, paint);
        paint.setColor(0xFF8A8F99);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * d);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // r is a fifth of the card width, so every figure scales with the card.
        float cx = card.centerX(), cy = card.centerY(), r = card.width() / 5;
        switch (mood) {
            case PUZZLED:
                // The question mark is filled text at half the card width, lowered by a third of
                // its size so it sits near the centre.
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(card.width() / 2);
                canvas.drawText("?", cx, cy + paint.getTextSize() / 3, paint);
                break;
            case RECYCLE_EMPTY:
                // The bin is drawn as a lid line, a shorter handle line above it, and a rounded
                // body.
                canvas.drawLine(cx - r * 1.2f, cy - r, cx + r * 1.2f, cy - r, paint);
                canvas.drawLine(cx - r * 0.4f, cy - r * 1.3f, cx + r * 0.4f, cy - r * 1.3f, paint);
                canvas.drawRoundRect(new RectF(cx - r, cy - r, cx + r, cy + r * 1.3f), 4 * d, 4 * d, paint);
                break;
            // ADD, and any mood not listed above, draws the plus.
            default:
                canvas.drawLine(cx - r, cy, cx + r, cy, paint);
                canvas.drawLine(cx, cy - r, cx, cy + r, paint);
        }
    }
}
