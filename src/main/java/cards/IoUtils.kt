/*
 * Builds the views of the work-hour book from UiKit helpers, with all colors taken from the passed
 * Theme. card gives a padded column, and chartCard fills it with cardHeader, a row of statCell
 * entries, and either a BarChartView or an empty-state text. recordItem and settingsRow make
 * tappable full-width rows. card, recordItem and settingsRow set their own width and margins, and
 * statCell sets weight params for its row.
 */
package cards

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import charts.BarChartView
import charts.BarEntry
import salary.Theme
import salary.UiKit
import salary.WorkRecord

/** The work-hour book's cards and rows. */
object IoUtils {
    /** Appends text, in bold when asked. */
    fun appendSpan(sb: SpannableStringBuilder, text: String, bold: Boolean) {
        // The span starts at the old length, so only the newly appended text turns bold.
        // EXCLUSIVE_EXCLUSIVE keeps later appends from taking on the bold style.
        val start = sb.length
        sb.append(text)
        if (bold) sb.setSpan(StyleSpan(Typeface.BOLD), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun actionButton(context: Context, text: String, color: Int, onClick: () -> Unit): TextView =
        UiKit.text(context, text, 15f, -1, bold = true, gravity = Gravity.CENTER).apply {
            background = UiKit.roundRect(context, color, 22f)
            // Only vertical padding is set, and the width comes from whatever params the caller
            // supplies.
            setPadding(0, UiKit.dp(context, 11), 0, UiKit.dp(context, 11))
            setOnClickListener { onClick() }
        }

    fun card(context: Context, t: Theme): LinearLayout = UiKit.column(context).apply {
        background = UiKit.cardBackground(context, t)
        val p = UiKit.dp(context, 16)
        setPadding(p, p, p, p)
        // Full width with 16 dp side margins and 6 dp vertical margins, so stacked cards sit 12 dp
        // apart.
        layoutParams = UiKit.matchWidthParams().apply {
            setMargins(UiKit.dp(context, 16), UiKit.dp(context, 6), UiKit.dp(context, 16), UiKit.dp(context, 6))
        }
    }

    fun cardHeader(context: Context, t: Theme, title: String, tail: String): View = UiKit.row(context).apply {
        // The title takes the weight, which pushes the tail to the right edge. An empty tail adds
        // no view.
        addView(UiKit.text(context, title, 15f, t.textPrimary, bold = true), UiKit.weightParams())
        if (tail.isNotEmpty()) addView(UiKit.text(context, tail, 12f, t.textTertiary))
    }

    fun statCell(context: Context, t: Theme, label: String, value: String): View = UiKit.column(context).apply {
        // Weight params share the stat row among the cells, with the value shown above its label.
        layoutParams = UiKit.weightParams()
        addView(UiKit.text(context, value, 15f, t.textValue, bold = true))
        addView(UiKit.text(context, label, 11f, t.textTertiary))
    }

    /** A record row: date, what was done and the amount; a tap runs onClick. */
    fun recordItem(context: Context, t: Theme, w: WorkRecord, onClick: () -> Unit): View = UiKit.row(context).apply {
        background = UiKit.cardBackground(context, t)
        val p = UiKit.dp(context, 14)
        setPadding(p, p, p, p)
        layoutParams = UiKit.matchWidthParams().apply {
            setMargins(UiKit.dp(context, 16), UiKit.dp(context, 4), UiKit.dp(context, 16), UiKit.dp(context, 4))
        }
        val dot = View(context)
        // Timed records get the time color and piece records get the piece color, drawn as an 8 dp
        // rounded dot.
        dot.background = UiKit.roundRect(context, if (w.isTimed()) UiKit.timeColor else UiKit.pieceColor, 4f)
        addView(dot, LinearLayout.LayoutParams(UiKit.dp(context, 8), UiKit.dp(context, 8)))
        addView(UiKit.spacer(context, width = 10))
        val texts = UiKit.column(context)
        // Timed records show start-end followed by hours to one decimal, for example 4.5h,
        // formatted in the default locale. Piece records show the count, or 0 when pieces is null.
        val what = if (w.isTimed()) "${w.startTime}-${w.endTime} · ${String.format("%.1f", w.hours)}h" else "${w.pieces ?: 0} 件"
        // drop(5) removes the first five characters of the date string, so a yyyy-MM-dd value
        // leaves MM-dd.
        texts.addView(UiKit.text(context, w.date.drop(5) + "  " + what, 14f, t.textPrimary))
        val category = w.category
        // The category suffix is added only when the category is neither null nor blank.
        texts.addView(UiKit.text(context, (if (w.isTimed()) "计时" else "计件") + if (category.isNullOrBlank()) "" else " · $category", 11f, t.textTertiary))
        addView(texts, UiKit.weightParams())
        addView(UiKit.text(context, "¥" + UiKit.formatMoney(w.amount()), 15f, t.textValue, bold = true))
        setOnClickListener { onClick() }
    }

    /** A card with stats, a daily bar chart (or the empty text when all bars are 0) and a footer. */
    fun chartCard(
        context: Context, t: Theme, title: String, tail: String, stats: List<Pair<String, String>>,
        bars: List<BarEntry>, tip: (Float) -> String, footer: String, emptyText: String,
    ): View = card(context, t).apply {
        addView(cardHeader(context, t, title, tail))
        addView(UiKit.spacer(context, height = 10))
        val statRow = UiKit.row(context)
        for ((label, value) in stats) statRow.addView(statCell(context, t, label, value))
        addView(statRow)
        addView(UiKit.spacer(context, height = 12))
        // The chart appears only when at least one bar is above 0. An empty list, or bars that are
        // all zero or negative, show emptyText instead.
        if (bars.any { it.value > 0f }) {
            val chart = BarChartView(context)
            chart.gridColor = t.divider
            chart.labelColor = t.textTertiary
            chart.setInteractive(true)
            chart.setTipValue(tip)
            chart.setBars(bars)
            // The chart spans the full width at a fixed height of 110 dp.
            addView(chart, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiKit.dp(context, 110)))
        } else {
            addView(UiKit.text(context, emptyText, 12f, t.textHint, gravity = Gravity.CENTER), UiKit.matchWidthParams())
        }
        addView(UiKit.spacer(context, height = 8))
        addView(UiKit.text(context, footer, 11f, t.textTertiary))
    }

    /** A settings row: icon, label, value and a chevron; a tap runs onClick. */
    fun settingsRow(context: Context, t: Theme, icon: View, label: String, value: String, onClick: () -> Any?): View =
        UiKit.row(context).apply {
            background = UiKit.cardBackground(context, t)
            val p = UiKit.dp(context, 16)
            setPadding(p, p, p, p)
            layoutParams = UiKit.matchWidthParams().apply {
                setMargins(UiKit.dp(context, 16), UiKit.dp(context, 5), UiKit.dp(context, 16), UiKit.dp(context, 5))
            }
            addView(icon)
            addView(UiKit.spacer(context, width = 12))
            addView(UiKit.text(context, label, 15f, t.textPrimary), UiKit.weightParams())
            // An empty value adds no view, and the label's weight still keeps the chevron at the
            // right edge.
            if (value.isNotEmpty()) addView(UiKit.text(context, value, 14f, t.textTertiary))
            addView(UiKit.text(context, " ›", 16f, t.textHint))
            // onClick returns Any?, so functions with any result can be passed, and that result is
            // discarded.
            setOnClickListener { onClick() }
        }
}
