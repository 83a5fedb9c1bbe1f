package salary

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import api.ApiClient
import org.json.JSONException
import org.json.JSONObject
import prefs.PrefsStore
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * The work-hour book on the app's server, for the signed-in user: GET /salary/companies,
 * GET /salary/records?company_id=, POST /salary/records, PUT and DELETE /salary/records/{id}.
 * Network calls run on the caller's thread; callers keep them off the main one.
 */
object SalaryStore {
    class Book(val companies: List<CompanyItem>, val companyId: Long, val records: List<WorkRecord>)

    /** The company the records are read from and saved to (the first one until another is picked). */
    @Volatile
    var companyId = 0L

    private fun check(res: JSONObject): JSONObject {
        if (res.optInt("code") != 200) throw IllegalStateException(res.optString("message", "同步失败"))
        return res.optJSONObject("data") ?: JSONObject()
    }

    private fun token(context: Context) = PrefsStore.getString(context, "flutter.auth_token")

    /** The companies and the chosen one's records; null (after a toast) when the server fails. */
    fun load(context: Context, wanted: Long): Book? = try {
        val list = check(ApiClient.request(0, "/salary/companies", token(context))).getJSONArray("companies")
        val companies = (0 until list.length()).map { list.getJSONObject(it).let { o -> CompanyItem(o.getLong("id"), o.getString("name")) } }
        val id = companies.firstOrNull { it.id == wanted }?.id ?: companies.firstOrNull()?.id ?: 0L
        val rows = check(ApiClient.request(0, "/salary/records?company_id=$id", token(context))).getJSONArray("records")
        companyId = id
        Book(companies, id, (0 until rows.length()).map { WorkRecord.from(rows.getJSONObject(it)) })
    } catch (e: RuntimeException) {
        toast(context, "加载失败：" + (e.message ?: ""))
        null
    } catch (e: JSONException) {
        toast(context, "加载失败：" + (e.message ?: ""))
        null
    }

    fun save(context: Context, id: Long?, record: WorkRecord) {
        val body = record.toJson().put("company_id", companyId)
        check(if (id == null) ApiClient.post("/salary/records", token(context), body) else ApiClient.put("/salary/records/$id", token(context), body))
    }

    fun delete(context: Context, id: Long) {
        check(ApiClient.delete("/salary/records/$id", token(context)))
    }

    fun toast(context: Context, text: String) {
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
    }
}

/**
 * The add / edit dialogs of the work-hour book. A new entry's defaults are the values last used
 * (prefs "salary_calculator", which saving updates); an existing record brings its own values and a
 * 删除 button. onSaved / onDeleted run on the main thread after the server took the change.
 */
object DialogHelper {
    private val hm = DateTimeFormatter.ofPattern("HH:mm")

    private fun field(context: Context, form: LinearLayout, label: String, key: String, value: String?, type: Int): EditText {
        form.addView(TextView(context).apply {
            text = label
            textSize = 12f
            setPadding(0, UiKit.dp(context, 8), 0, 0)
        })
        return EditText(context).apply {
            tag = key
            hint = label
            inputType = type
            setSingleLine(true)
            setText(value ?: "")
            form.addView(this)
        }
    }

    private fun form(context: Context) = UiKit.column(context).apply {
        val p = UiKit.dp(context, 20)
        setPadding(p, UiKit.dp(context, 4), p, 0)
    }

    private const val NUMBER = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

    /** Hours from start to end, over midnight when the end is not after the start. */
    fun hoursBetween(start: LocalTime, end: LocalTime): Double {
        var minutes = (end.toSecondOfDay() - start.toSecondOfDay()) / 60
        if (minutes <= 0) minutes += 24 * 60
        return minutes / 60.0
    }

    fun showTimeDialog(
        context: Context, dark: Boolean, record: WorkRecord?, rate: String?, start: String?, end: String?,
        onSaved: () -> Unit, onDeleted: () -> Unit,
    ) {
        val form = form(context)
        val date = field(context, form, "日期", "date", record?.date ?: LocalDate.now().toString(), InputType.TYPE_CLASS_DATETIME)
        val from = field(context, form, "开始时间", "start", record?.startTime ?: start ?: "08:00", InputType.TYPE_CLASS_DATETIME)
        val to = field(context, form, "结束时间", "end", record?.endTime ?: end ?: "17:00", InputType.TYPE_CLASS_DATETIME)
        val hourly = field(context, form, "时薪（元/小时）", "rate", record?.hourlyRate?.let { plain(it) } ?: rate, NUMBER)
        val meal = field(context, form, "餐补（元）", "meal", record?.mealSubsidy?.let { plain(it) } ?: "0", NUMBER)
        val night = field(context, form, "夜班补贴（元）", "night", record?.nightSubsidy?.let { plain(it) } ?: "0", NUMBER)
        val category = field(context, form, "分类", "category", record?.category, InputType.TYPE_CLASS_TEXT)
        show(context, if (record == null) "记工时" else "编辑工时", form, record, onDeleted) {
            val day = parseDate(date.text.toString()) ?: return@show "日期格式应为 2024-03-15"
            val s = parseTime(from.text.toString()) ?: return@show "开始时间格式应为 08:00"
            val e = parseTime(to.text.toString()) ?: return@show "结束时间格式应为 17:00"
            val r = hourly.text.toString().toDoubleOrNull()?.takeIf { it > 0 } ?: return@show "请输入时薪"
            val m = meal.text.toString().ifBlank { "0" }.toDoubleOrNull()?.takeIf { it >= 0 } ?: return@show "餐补金额无效"
            val n = night.text.toString().ifBlank { "0" }.toDoubleOrNull()?.takeIf { it >= 0 } ?: return@show "夜班补贴金额无效"
            val saved = WorkRecord(0, day.toString(), "time", hoursBetween(s, e), r, s.format(hm), e.format(hm), null, 0.0, m, n,
                category.text.toString().trim().ifEmpty { null })
            Pair(saved) {
                prefs(context).edit().putString("last_hourly_rate", hourly.text.toString().trim())
                    .putString("last_start_time", s.format(hm)).putString("last_end_time", e.format(hm)).apply()
                onSaved()
            }
        }
    }

    fun showPieceDialog(context: Context, dark: Boolean, record: WorkRecord?, rate: String?, onSaved: () -> Unit, onDeleted: () -> Unit) {
        val form = form(context)
        val date = field(context, form, "日期", "date", record?.date ?: LocalDate.now().toString(), InputType.TYPE_CLASS_DATETIME)
        val count = field(context, form, "件数", "pieces", record?.pieces?.toString(), InputType.TYPE_CLASS_NUMBER)
        val price = field(context, form, "单价（元/件）", "rate", record?.pieceRate?.let { plain(it) } ?: rate, NUMBER)
        val category = field(context, form, "分类", "category", record?.category, InputType.TYPE_CLASS_TEXT)
        show(context, if (record == null) "记件" else "编辑计件", form, record, onDeleted) {
            val day = parseDate(date.text.toString()) ?: return@show "日期格式应为 2024-03-15"
            val pieces = count.text.toString().toIntOrNull()?.takeIf { it > 0 } ?: return@show "请输入件数"
            val r = price.text.toString().toDoubleOrNull()?.takeIf { it > 0 } ?: return@show "请输入单价"
            val saved = WorkRecord(0, day.toString(), "piece", 0.0, 0.0, "", "", pieces, r, 0.0, 0.0,
                category.text.toString().trim().ifEmpty { null })
            Pair(saved) {
                prefs(context).edit().putString("last_piece_rate", price.text.toString().trim()).apply()
                onSaved()
            }
        }
    }

    /**
     * Shows the form; 保存 runs read(), which gives an error text to show or the record with what
     * to do once it is stored. The dialog stays open on an error.
     */
    private fun show(context: Context, title: String, form: LinearLayout, record: WorkRecord?, onDeleted: () -> Unit, read: () -> Any) {
        val builder = AlertDialog.Builder(context).setTitle(title).setView(form)
            .setNegativeButton("取消", null).setPositiveButton("保存", null)
        if (record != null) builder.setNeutralButton("删除", null)
        val dialog = builder.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val result = read()
            if (result is String) {
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            @Suppress("UNCHECKED_CAST")
            val pair = result as Pair<WorkRecord, () -> Unit>
            val (saved, after) = pair
            it.isEnabled = false
            background(context, dialog, after) { SalaryStore.save(context, record?.id, saved) }
        }
        if (record != null) {
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener {
                background(context, dialog, onDeleted) { SalaryStore.delete(context, record.id) }
            }
        }
    }

    private fun background(context: Context, dialog: AlertDialog, after: () -> Unit, work: () -> Unit) {
        Thread {
            val error = try {
                work()
                null
            } catch (e: RuntimeException) {
                e.message ?: "保存失败"
            }
            Handler(Looper.getMainLooper()).post {
                if (error != null) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = true
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                } else {
                    dialog.dismiss()
                    after()
                }
            }
        }.start()
    }

    private fun prefs(context: Context) = context.getSharedPreferences("salary_calculator", Context.MODE_PRIVATE)

    private fun plain(value: Double) = if (value == Math.floor(value)) value.toLong().toString() else value.toString()

    private fun parseDate(text: String): LocalDate? = try {
        LocalDate.parse(text.trim())
    } catch (e: DateTimeParseException) {
        null
    }

    private fun parseTime(text: String): LocalTime? = try {
        LocalTime.parse(text.trim().let { if (it.length == 4) "0$it" else it }, hm)
    } catch (e: DateTimeParseException) {
        null
    }
}
