/*
 * Paints a clipboard using fractions of the view's own width and height, so it stretches to
 * whatever size its parent gives; only the corner radii and the line thickness use density.
 * Colours come from the theme: the board in the divider colour, and its clip and text lines in
 * textHint.
 */
package illustrations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import salary.Theme

/** The work-hour book's empty-list picture: a clipboard with blank lines. */
class EmptyStateView(context: Context, private val t: Theme) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val d = resources.displayMetrics.density
        paint.style = Paint.Style.FILL
        paint.color = t.divider
        canvas.drawRoundRect(RectF(w * 0.15f, h * 0.1f, w * 0.85f, h * 0.95f), 6 * d, 6 * d, paint)
        paint.color = t.textHint
        // The clip spans 3% to 17% of the height, overlapping the board's top edge at 10%.
        canvas.drawRoundRect(RectF(w * 0.35f, h * 0.03f, w * 0.65f, h * 0.17f), 3 * d, 3 * d, paint)
        paint.strokeWidth = 2.5f * d
        // Three lines sit at 38%, 55% and 72% of the height; the last one is shorter, ending at
        // 55% of the width instead of 70%.
        for (i in 0 until 3) {
            val y = h * (0.38f + i * 0.17f)
            canvas.drawLine(w * 0.3f, y, w * (if (i == 2) 0.55f else 0.7f), y, paint)
        }
    }
}
