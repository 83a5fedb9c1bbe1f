package salary

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** The book's bottom tabs: 记录, 统计, 我的; a tap selects one and hands its index to onSelect. */
class BottomNavBar(context: Context, private val t: Theme, private val onSelect: (Int) -> Unit) : LinearLayout(context) {
    var selectedIndex = 0
    private val labels = listOf("记录", "统计", "我的")

    init {
        orientation = HORIZONTAL
        setBackgroundColor(t.card)
        refresh()
    }

    fun refresh() {
        removeAllViews()
        labels.forEachIndexed { index, label ->
            val tab = TextView(context)
            tab.text = label
            tab.textSize = 13f
            tab.gravity = Gravity.CENTER
            tab.setTextColor(if (index == selectedIndex) UiKit.timeColor else t.textTertiary)
            tab.setPadding(0, UiKit.dp(context, 14), 0, UiKit.dp(context, 14))
            tab.setOnClickListener {
                selectedIndex = index
                refresh()
                onSelect(index)
            }
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}

/**
 * The records page's header backdrop by time of day (period 0 morning blue, 1 afternoon orange,
 * 2 night indigo): a vertical gradient, a soft glow (glowPaint) and a few dots (dotPaint).
 */
class GradientBackgroundView(context: Context) : View(context) {
    var period = 0
    val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fill = Paint()

    private fun colors(): IntArray = when (period) {
        0 -> intArrayOf(0xFF6EC6FF.toInt(), 0xFFB3E5FC.toInt(), 0xFFE1F5FE.toInt())
        1 -> intArrayOf(0xFFFF8A50.toInt(), 0xFFFFB86C.toInt(), 0xFFFFD9A0.toInt())
        else -> intArrayOf(0xFF1A237E.toInt(), 0xFF283593.toInt(), 0xFF3949AB.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        fill.shader = LinearGradient(0f, 0f, 0f, h, colors(), null, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, w, h, fill)
        canvas.drawCircle(w * 0.8f, h * 0.3f, h * 0.45f, glowPaint)
        val r = resources.displayMetrics.density * 1.5f
        for (i in 0 until 12) canvas.drawCircle(w * ((i * 37) % 100) / 100f, h * ((i * 53) % 70) / 100f, r, dotPaint)
    }
}

/** Small line icons of the book drawn in one colour: 7 a company (an office block). */
class IconView(private val kind: Int, color: Int, context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = context.resources.displayMetrics.density * 1.6f
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        if (kind == 7) {
            canvas.drawRect(w * 0.2f, h * 0.15f, w * 0.8f, h * 0.9f, paint)
            for (row in 0 until 3) for (col in 0 until 2) {
                val x = w * (0.35f + col * 0.2f)
                val y = h * (0.3f + row * 0.17f)
                canvas.drawLine(x, y, x + w * 0.1f, y, paint)
            }
            canvas.drawLine(w * 0.45f, h * 0.9f, w * 0.45f, h * 0.75f, paint)
            canvas.drawLine(w * 0.55f, h * 0.9f, w * 0.55f, h * 0.75f, paint)
        }
    }
}
