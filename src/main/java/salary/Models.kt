package salary

import org.json.JSONObject

/**
 * One entry of the work-hour / piece-rate book, as the server keeps it: a timed day (hours between
 * start and end at an hourly rate, plus meal and night subsidies) or a count of pieces at a rate.
 */
class WorkRecord(
    val id: Long,
    val date: String,
    val type: String,
    val hours: Double,
    val hourlyRate: Double,
    val startTime: String,
    val endTime: String,
    val pieces: Int?,
    val pieceRate: Double,
    val mealSubsidy: Double,
    val nightSubsidy: Double,
    val category: String?,
) {
    fun isTimed(): Boolean = type == "time"

    /** A timed day's wage with its subsidies, or pieces × rate. */
    fun amount(): Double = if (isTimed()) hours * hourlyRate + mealSubsidy + nightSubsidy else (pieces ?: 0) * pieceRate

    fun toJson(): JSONObject = JSONObject()
        .put("date", date).put("type", type).put("hours", hours).put("hourly_rate", hourlyRate)
        .put("start_time", startTime).put("end_time", endTime).put("pieces", pieces ?: JSONObject.NULL)
        .put("piece_rate", pieceRate).put("meal_subsidy", mealSubsidy).put("night_subsidy", nightSubsidy)
        .put("category", category ?: "")

    companion object {
        fun from(o: JSONObject) = WorkRecord(
            o.optLong("id"), o.optString("date"), o.optString("type", "time"), o.optDouble("hours", 0.0),
            o.optDouble("hourly_rate", 0.0), o.optString("start_time"), o.optString("end_time"),
            if (o.isNull("pieces")) null else o.optInt("pieces"), o.optDouble("piece_rate", 0.0),
            o.optDouble("meal_subsidy", 0.0), o.optDouble("night_subsidy", 0.0),
            o.optString("category").takeUnless { it.isEmpty() },
        )
    }
}

/** A company whose book the records belong to. */
class CompanyItem(val id: Long, val name: String)

/** One category's share of a month: its income and its pieces. */
class CategoryTotal(val name: String, val amount: Double, val count: Int)

/** A row of the month's income legend. */
class LegendItem(val label: String, val value: Double, val color: Int)

/** A month's figures as the stats page computes them (daily arrays are indexed by day of month). */
class MonthSummary(
    val totalIncome: Double,
    val timeIncome: Double,
    val pieceIncome: Double,
    val mealTotal: Double,
    val nightTotal: Double,
    val totalHours: Double,
    val totalPieces: Int,
    val workDays: Int,
    val timedDays: Int,
    val pieceDays: Int,
    val dailyHours: DoubleArray,
    val dailyPieces: DoubleArray,
    val daysInMonth: Int,
    val categories: List<CategoryTotal>,
)

/** The book's colours, light or dark. */
class Theme(val dark: Boolean) {
    val background = if (dark) 0xFF121316.toInt() else 0xFFF5F6F8.toInt()
    val card = if (dark) 0xFF1E2025.toInt() else 0xFFFFFFFF.toInt()
    val textPrimary = if (dark) 0xFFF3F4F6.toInt() else 0xFF1F2329.toInt()
    val textSecondary = if (dark) 0xFFC4C7CE.toInt() else 0xFF4E5969.toInt()
    val textTertiary = if (dark) 0xFF8A8F99.toInt() else 0xFF86909C.toInt()
    val textHint = if (dark) 0xFF6B7078.toInt() else 0xFFA9AEB8.toInt()
    val textValue = if (dark) 0xFFE5E6EB.toInt() else 0xFF1D2129.toInt()
    val divider = if (dark) 0xFF2A2D33.toInt() else 0xFFEEF0F3.toInt()
}
