/*
 * Holds the charting pieces. BarChartView scales its bars to the larger of the tallest bar and the
 * average, places them between a 20 dp top margin and a 16 dp label band, and selects bars by
 * touch. ChartStyler sets its tip colours and redraws it. DonutChartView draws slices clockwise
 * from the top in proportion to their share of the total. setBars, setData and the donut's setters
 * invalidate, but the bar chart's plain colour properties do not.
 */
package charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View

/** One bar: its value, colour and label (drawn under it only when show). */
class BarEntry(val value: Float, val color: Int, val label: String, val show: Boolean)

/** One slice of a donut. */
class PieSlice(val color: Int, val value: Float)

/**
 * Bars over a light grid with labels underneath and an optional dashed average line. When
 * interactive, touching a bar selects it and a tip shows its label (index + 1 and the suffix, when
 * a suffix is set) and its value through the tip formatter.
 */
class BarChartView(context: Context) : View(context) {
    /**
     * Assigning these colour properties does not invalidate the view, so a change appears only on
     * the next redraw.
     */
    var gridColor = 0xFFEEF0F3.toInt()
    var labelColor = 0xFF86909C.toInt()
    var accentColor = 0xFF3B82F6.toInt()
    /**
     * -1 is 0xFFFFFFFF, opaque white.
     */
    var tipTextColor = -1
    var averageValue: Float? = null
    var averageColor = 0xFFF59E0B.toInt()
    var averageLabel = ""
    /**
     * The setter is private so every new list goes through setBars, which also clears the
     * selection. An old index could otherwise point past a shorter list.
     */
    var bars: List<BarEntry> = emptyList()
        private set
    /** The touched bar, -1 for none. */
    var selected = -1
    private var interactive = false
    private var tipSuffix = ""
    private var tipValue: (Float) -> String = { it.toString() }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Every dp size below is multiplied by this density. For example, on a density of 3 the top
     * margin is 60 px.
     */
    private val d = context.resources.displayMetrics.density

    fun setInteractive(value: Boolean) { interactive = value }

    fun setTipLabelSuffix(suffix: String) { tipSuffix = suffix }

    fun setTipValue(format: (Float) -> String) { tipValue = format }

    fun setBars(list: List<BarEntry>) {
        bars = list
        selected = -1
        invalidate()
    }

    /** The text the tip shows for the selected bar, null when none is. */
    fun tipText(): String? {
        val bar = bars.getOrNull(selected) ?: return null
        // With a suffix, the label is the bar's 1-based position. For example, the bar at index 2
        // with suffix "h" and the default formatter on 12 gives "3h 12.0".
        val label = if (tipSuffix.isEmpty()) bar.label else "${selected + 1}$tipSuffix"
        return label + " " + tipValue(bar.value)
    }

    private fun top() = 20 * d
    private fun bottom() = height - 16 * d
    /**
     * The scale top is the larger of the tallest bar and the average, so the dashed line stays
     * inside the plot. When both are 0 or less, or there are no bars, it falls back to 1 to avoid
     * dividing by zero. For example, bars 30 and 50 with an average of 60 give 60.
     */
    private fun max(): Float = maxOf(bars.maxOfOrNull { it.value } ?: 0f, averageValue ?: 0f).takeIf { it > 0f } ?: 1f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!interactive || bars.isEmpty()) return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE) {
            // The width is split into equal slots, and x divided by the slot width gives the
            // index, clamped for touches outside the view. For example, a width of 300 with 5 bars
            // puts x = 130 at index 2.
            selected = (event.x / (width.toFloat() / bars.size)).toInt().coerceIn(0, bars.size - 1)
            invalidate()
        }
        // Returning true claims the gesture, so MOVE events keep arriving after DOWN.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val top = top()
        val bottom = bottom()
        paint.strokeWidth = d
        paint.color = gridColor
        // Four grid lines sit at 0, 1/3, 2/3 and the full plot height, and they are drawn even
        // with no bars.
        for (i in 0..3) {
            val y = top + (bottom - top) * i / 3
            canvas.drawLine(0f, y, w, y, paint)
        }
        if (bars.isEmpty()) return
        val slot = w / bars.size
        val max = max()
        paint.textSize = 9 * d
        paint.textAlign = Paint.Align.CENTER
        bars.forEachIndexed { i, bar ->
            val h = (bottom - top) * bar.value / max
            paint.color = bar.color
            // Each bar fills the middle 60% of its slot, from 0.2 to 0.8, with 2 dp corners.
            canvas.drawRoundRect(RectF(i * slot + slot * 0.2f, bottom - h, i * slot + slot * 0.8f, bottom), 2 * d, 2 * d, paint)
            if (bar.show) {
                paint.color = labelColor
                canvas.drawText(bar.label, i * slot + slot / 2, height - 3 * d, paint)
            }
        }
        averageValue?.let { avg ->
            val y = bottom - (bottom - top) * avg / max
            paint.color = averageColor
            var x = 0f
            // Dashes are 4 dp long and start every 8 dp. The last dash is cut at the right edge.
            while (x < w) {
                canvas.drawLine(x, y, minOf(x + 4 * d, w), y, paint)
                x += 8 * d
            }
            paint.textAlign = Paint.Align.RIGHT
            // The label is right-aligned at the edge, 3 dp above the line, and still uses the 9 dp
            // text size set for the bar labels.
            canvas.drawText(averageLabel, w, y - 3 * d, paint)
        }
        tipText()?.let { tip ->
            paint.textAlign = Paint.Align.CENTER
            paint.textSize = 11 * d
            // The tip's centre stays at least half the text width plus 6 dp padding away from each
            // edge, so the bubble is not clipped over the first or last bar.
            val cx = (selected * slot + slot / 2).coerceIn(paint.measureText(tip) / 2 + 6 * d, w - paint.measureText(tip) / 2 - 6 * d)
            paint.color = accentColor
            // The bubble fills the top 18 dp, inside the 20 dp top margin, with the text baseline
            // at 13 dp.
            canvas.drawRoundRect(RectF(cx - paint.measureText(tip) / 2 - 6 * d, 0f, cx + paint.measureText(tip) / 2 + 6 * d, 18 * d), 4 * d, 4 * d, paint)
            paint.color = tipTextColor
            canvas.drawText(tip, cx, 13 * d, paint)
        }
    }
}

/** Chart colour settings shared by the book's charts. */
object ChartStyler {
    /** The tip's background and text colours. */
    fun applyAccent(chart: BarChartView, accent: Int, tipText: Int) {
        // Sets both tip colours, then redraws at once, because the properties alone do not
        // invalidate.
        chart.accentColor = accent
        chart.tipTextColor = tipText
        chart.invalidate()
    }
}

/** A ring of slices over a track, with a centre text and a caption under it. */
class DonutChartView(context: Context) : View(context) {
    var centerText = ""
        private set
    var caption = ""
        private set
    var slices: List<PieSlice> = emptyList()
        private set
    private var trackColor = 0xFFEEF0F3.toInt()
    private var primary = 0xFF1F2329.toInt()
    private var secondary = 0xFF86909C.toInt()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setData(center: String, caption: String, slices: List<PieSlice>) {
        centerText = center
        this.caption = caption
        this.slices = slices
        invalidate()
    }

    fun setTrackColor(color: Int) { trackColor = color; invalidate() }

    fun setTextColors(primary: Int, secondary: Int) {
        this.primary = primary
        this.secondary = secondary
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val d = resources.displayMetrics.density
        // The ring stroke is 12 dp. The box is inset by half the stroke so the ring's outer edge
        // touches a square the size of the smaller side, measured from the top-left corner.
        val stroke = 12 * d
        val size = minOf(width, height).toFloat()
        val box = RectF(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.color = trackColor
        canvas.drawArc(box, 0f, 360f, false, paint)
        // The values are summed as Double. A total of 0, from an empty list or all-zero values,
        // leaves only the track.
        val total = slices.sumOf { it.value.toDouble() }.toFloat()
        var start = -90f
        if (total > 0f) for (slice in slices) {
            // For example, values 1 and 3 sweep 90° and 270°, the first starting at -90°, which is
            // the top.
            val sweep = 360f * slice.value / total
            paint.color = slice.color
            canvas.drawArc(box, start, sweep, false, paint)
            start += sweep
        }
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = 12 * d
        paint.color = primary
        // The centre text's baseline is at the middle, so the text sits just above centre, and the
        // caption sits 14 dp lower.
        canvas.drawText(centerText, size / 2, size / 2, paint)
        paint.textSize = 10 * d
        paint.color = secondary
        canvas.drawText(caption, size / 2, size / 2 + 14 * d, paint)
    }
}
