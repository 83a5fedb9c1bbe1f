/*
 * Builds a month-calendar screen entirely in code: leave-combination plans, a detail card for the
 * selected date, a list of memorial days, and a bottom sheet for adding or editing a memorial.
 * onCreate checks a stored token, picks theme colours and shows a header above a loading view.
 * Every onResume calls loadAllThenRender, which rebuilds the whole screen through renderCalendar
 * and starts a CalendarTask thread. renderCalendar reads the shared state fields (currentYear,
 * currentMonth, selectedDate, memorialDays, leavePlans, visibleLeavePlans, expandedPlanStart) and
 * discards all earlier views, so a state change shows only after another renderCalendar call. The
 * companion holds the date rules: isRestDay, buildLeavePlan (which widens a range to adjacent rest
 * days), nextOccurrenceDate, and the ISO and month-day formatters the rest of the code parses and
 * compares.
 */
package com.dorvitra.master.ui.tools.customcalendar

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import base.BaseActivity
import calendar.CalendarCallback
import calendar.CalendarClickListener
import calendar.CalendarContainer
import calendar.CalendarDayCell
import calendar.CalendarGridView
import calendar.CalendarTask
import calendar.LeavePlan
import calendar.LeaveRange
import calendar.MemorialDay
import clicks.ChipClickListener
import clicks.PlanActionListener
import com.dorvitra.master.R
import E8.ColorUtils
import E8.ToastType
import common.ToastUtil
import dialogs.DialogUtils
import C2.LayoutUtils
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.jvm.internal.Ref
import listeners.SubmitClickListener
import org.json.JSONArray
import org.json.JSONObject
import prefs.PrefsStore
import sorting.CalendarComparator
import styling.TextStyler
import theme.ThemeUtils
import A.LayoutHelper
import A2.LayoutParamsHelper
import drawables.DrawableUtils

/**
 * Every colour comes in a light and a dark variant, and the isDarkMode flag picks between them,
 * either through the small colour helpers or through inline if expressions.
 */
class CustomCalendarActivity : BaseActivity() {

    // region 状态

    val accentLight = ColorUtils.color(4286340342L)
    val accentDark = ColorUtils.color(4288384255L)
    val bgLight = ColorUtils.color(4294309627L)
    val bgDark = ColorUtils.color(4279177493L)
    /**
     * -1 as an ARGB int is opaque white (0xFFFFFFFF).
     */
    val cardLight = -1
    val cardDark = ColorUtils.color(4279704096L)
    val textLight = ColorUtils.color(4280230697L)
    val textDark = ColorUtils.color(4294178038L)
    val secondaryLight = ColorUtils.color(4285231744L)
    val secondaryDark = ColorUtils.color(4288324786L)
    val rowLight = ColorUtils.color(4293849333L)
    /**
     * Built directly as white with alpha 15, not through ColorUtils.
     */
    val rowDark = Color.argb(15, 255, 255, 255)
    val holidayLight = ColorUtils.color(4293216333L)
    val holidayDark = ColorUtils.color(4294472049L)
    val workLight = ColorUtils.color(4280640491L)
    val workDark = ColorUtils.color(4284524026L)
    val markLight = ColorUtils.color(4293234207L)
    val markDark = ColorUtils.color(4294688548L)
    val leaveLight = ColorUtils.color(4293428541L)
    val leaveDark = ColorUtils.color(4294551648L)

    /**
     * Set in onCreate before any view is built, because every colour choice below checks it.
     */
    var isDarkMode = false
    /**
     * Each memorial date is a yyyy-MM-dd string. Yearly memorials are matched on the part from
     * index 5 (MM-dd).
     */
    var memorialDays: List<MemorialDay> = emptyList()
    /**
     * Plans listed when their start date falls in the shown month.
     */
    var leavePlans: List<LeavePlan> = emptyList()
    /**
     * Plans listed when they overlap any day of the shown month.
     */
    var visibleLeavePlans: List<LeavePlan> = emptyList()
    /**
     * Holds the shown year and a 1-based month (January is 1, as LocalDate.monthValue gives),
     * which LocalDate.of takes directly.
     */
    var currentYear = 0
    var currentMonth = 0
    /**
     * Must stay in yyyy-MM-dd form, because renderCalendar passes it straight to LocalDate.parse.
     */
    var selectedDate = ""
    /**
     * Holds the ISO start date of the plan whose day-by-day row is open. Because it is a single
     * value, only one start date is expanded at a time, and plans sharing a start date open
     * together.
     */
    var expandedPlanStart = ""
    /**
     * Its children are replaced on every render. It is assigned in onCreate only after the login
     * check passes.
     */
    lateinit var contentArea: FrameLayout

    // endregion

    // region 生命周期

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The token check runs before any state or view is set up.
        val token = PrefsStore.getString(this, "flutter.auth_token")
        if (token.isNullOrEmpty()) {
            ToastUtil.show(this, "请先登录后使用个性日历", ToastType.WARNING)
            // Calling finish() inside onCreate makes the system skip onStart and onResume, so
            // loadAllThenRender never runs against the unassigned contentArea.
            finish()
            return
        }

        // isDarkMode must be known before the window background and the header are built.
        isDarkMode = ThemeUtils.isDarkMode(this)
        window.setBackgroundDrawable(
            ColorDrawable(if (isDarkMode) bgDark else bgLight)
        )
        // 状态栏图标深浅跟随主题
        val keyboardController = a1.SoftwareKeyboardControllerCompat(window.decorView)
        // The controller class is chosen by SDK level (30 and up, 26 to 29, below 26), and all
        // three branches then get the same light-status-bar call.
        val sdkInt = Build.VERSION.SDK_INT
        (if (sdkInt >= 30) f0.InsetsControllerApi30(window, keyboardController, 1)
        else if (sdkInt >= 26) f0.InsetsControllerApi26(window, keyboardController, 0)
        else f0.InsetsControllerApi30(window, keyboardController, 0)).setAppearanceLightStatusBars(!isDarkMode)

        contentArea = FrameLayout(this)
        setContentView(contentArea)

        // Starting the shown month and the selection at today gives the first renderCalendar from
        // onResume valid values.
        val today = LocalDate.now()
        currentYear = today.year
        currentMonth = today.monthValue
        selectedDate = formatIsoDate(today)

        // 首次渲染前的占位界面
        contentArea.removeAllViews()
        val placeholder = FrameLayout(this)
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setBackgroundColor(if (isDarkMode) bgDark else bgLight)
        column.addView(buildHeader())
        // A height of 0 with weight 1 lets the loading view take all the space below the header.
        column.addView(DialogUtils.loadingView(this, 6), LinearLayout.LayoutParams(-1, 0, 1f))
        LayoutParamsHelper.addWithParams(-1, -1, placeholder, column)
        contentArea.addView(placeholder)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the screen is redrawn and reloaded each time it
        // comes back.
        loadAllThenRender()
    }

    // endregion

    // region 数据加载

    fun loadAllThenRender() {
        // Draws at once from the lists already held (empty on the first resume), replacing the
        // onCreate placeholder before the background work starts.
        renderCalendar()
        // Each call starts a new thread; nothing here stops a thread started by an earlier call.
        Thread(CalendarTask(this, 2)).start()
    }

    fun buildSavedPlans(): List<LeavePlan> {
        // Ranges for which buildLeavePlan returns null are dropped. parseSavedRanges already
        // removes end-before-start ranges, so each stored range yields a plan.
        return parseSavedRanges().mapNotNull { buildLeavePlan(it.first, it.second) }
            .sortedWith(CalendarComparator(25))
    }

    fun parseSavedRanges(): ArrayList<Pair<LocalDate, LocalDate>> {
        val list = ArrayList<Pair<LocalDate, LocalDate>>()
        try {
            // The stored value is a JSON array of objects with s and e ISO dates, the same shape
            // saveRanges writes. Mode 0 is MODE_PRIVATE.
            val json = getSharedPreferences("custom_leave_plans", 0).getString("plans_json", null)
            if (json != null) {
                val array = JSONArray(json)
                val length = array.length()
                for (i in 0 until length) {
                    val obj = array.optJSONObject(i)
                    if (obj != null) {
                        // A missing or malformed s or e makes LocalDate.parse throw. The catch
                        // below then ends the whole loop, keeping only the ranges added before
                        // that entry.
                        val start = LocalDate.parse(obj.optString("s"))
                        val end = LocalDate.parse(obj.optString("e"))
                        // Single-day ranges, where end equals start, are kept.
                        if (!end.isBefore(start)) {
                            list.add(Pair(start, end))
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        return list
    }

    fun saveRanges(ranges: ArrayList<Pair<LocalDate, LocalDate>>) {
        val array = JSONArray()
        for (range in ranges) {
            val start = range.first
            val end = range.second
            // Dates are written with formatIsoDate so that parseSavedRanges can read them back
            // with LocalDate.parse.
            array.put(JSONObject().put("s", formatIsoDate(start)).put("e", formatIsoDate(end)))
        }
        LayoutHelper.putJson(array, getSharedPreferences("custom_leave_plans", 0).edit(), "plans_json")
    }

    // endregion

    // region 命令式 UI

    fun accentColor() = if (isDarkMode) accentDark else accentLight
    fun cardColor() = if (isDarkMode) cardDark else cardLight
    fun holidayColor() = if (isDarkMode) holidayDark else holidayLight
    fun secondaryTextColor() = if (isDarkMode) secondaryDark else secondaryLight
    fun textColor() = if (isDarkMode) textDark else textLight

    /**
     * The result is truncated toward zero: at density 2.75, dp(14) is 38.5 and becomes 38 pixels.
     */
    fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    fun renderCalendar() {
        // The whole screen is rebuilt from scratch and no view survives between renders, so all
        // state must live in the fields, not in views.
        contentArea.removeAllViews()

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(if (isDarkMode) bgDark else bgLight)
        // The onCreate placeholder uses the same header, so the header looks unchanged when the
        // loading view is replaced.
        root.addView(buildHeader())

        // 滚动区
        val scroll = ScrollView(this)
        scroll.isVerticalScrollBarEnabled = false
        val scrollContent = LinearLayout(this)
        scrollContent.orientation = LinearLayout.VERTICAL
        scrollContent.setPadding(dp(16), 0, dp(16), dp(24))
        scroll.addView(scrollContent, FrameLayout.LayoutParams(-1, -2))
        // A height of 0 with weight 1 makes the scroll area fill everything below the header.
        root.addView(scroll, LinearLayout.LayoutParams(-1, 0, 1f))

        contentArea.addView(root, FrameLayout.LayoutParams(-1, -1))

        // 月历卡片
        val calendarCard = LinearLayout(this)
        val cardBg = LayoutUtils.orientedBackground(calendarCard, 1)
        cardBg.cornerRadius = dp(14).toFloat()
        cardBg.setColor(cardColor())
        calendarCard.background = cardBg
        calendarCard.setPadding(dp(12), dp(12), dp(12), dp(12))
        val cardLp = LinearLayout.LayoutParams(-1, -2)
        cardLp.bottomMargin = dp(12)
        calendarCard.layoutParams = cardLp

        // 可点击标题 + 下拉角标
        val titleRow = LinearLayout(this)
        titleRow.gravity = Gravity.CENTER
        titleRow.setPadding(0, dp(2), 0, dp(2))
        titleRow.setOnClickListener(CalendarClickListener(this, 4))

        val title = TextView(this)
        title.text = "${currentYear}年${currentMonth}月"
        title.textSize = 16f
        title.typeface = Typeface.DEFAULT_BOLD
        title.setTextColor(textColor())
        titleRow.addView(title)

        val chevron = ImageView(this)
        chevron.setImageResource(R.drawable.ic_chevron_down)
        chevron.setColorFilter(textColor())
        val chevronLp = LinearLayout.LayoutParams(dp(16), dp(16))
        chevronLp.marginStart = dp(4)
        chevron.layoutParams = chevronLp
        titleRow.addView(chevron)
        calendarCard.addView(titleRow)

        // 星期表头 一 ~ 日，周末标红
        val weekHeader = LinearLayout(this)
        weekHeader.orientation = LinearLayout.HORIZONTAL
        // Columns run Monday to Sunday, and indexes 5 and 6 (六, 日) use the holiday colour.
        for ((idx, w) in listOf("一", "二", "三", "四", "五", "六", "日").withIndex()) {
            val tv = TextView(this)
            tv.text = w
            tv.textSize = 12f
            tv.gravity = Gravity.CENTER
            TextStyler.colorWeighted(tv, if (idx >= 5) holidayColor() else secondaryTextColor(), 0, -2, 1f)
            weekHeader.addView(tv)
        }
        val whLp = LinearLayout.LayoutParams(-1, -2)
        whLp.topMargin = dp(10)
        calendarCard.addView(weekHeader, whLp)

        val pager = CalendarContainer(this, CalendarCallback(this, 0))
        val panel = CalendarGridView(this, this)
        panel.year = currentYear
        panel.month = currentMonth
        panel.selectedDate = selectedDate
        panel.onDayClick = CalendarCallback(this, 1)
        panel.accentColor = if (isDarkMode) accentDark else accentLight
        panel.textColor = if (isDarkMode) textDark else textLight
        panel.secondaryColor = if (isDarkMode) secondaryDark else secondaryLight
        panel.holidayColor = if (isDarkMode) holidayDark else holidayLight
        panel.workColor = if (isDarkMode) workDark else workLight
        panel.markColor = if (isDarkMode) markDark else markLight
        panel.highlightColor = if (isDarkMode) 614173951 else 343694582
        // Exact dates of non-yearly memorials; yearly ones are counted through yearlyKeys.
        panel.memorialDates = HashSet(memorialDays.filter { !it.isYearly }.map { it.date })
        // substring(5) keeps the MM-dd of a yyyy-MM-dd date; for example, 2019-05-20 gives 05-20.
        panel.yearlyKeys = HashSet(memorialDays.filter { it.isYearly }.map { it.date.substring(5) })
        // The 42 slots are six rows of seven. The largest index used is 6 + 30 = 36 (a 31-day
        // month starting on a Sunday). Slots before the first day and after the last stay null.
        panel.cells = arrayOfNulls<CalendarDayCell>(42)

        // dayOfWeek.value runs from 1 (Monday) to 7 (Sunday), so the offset below is 2 for a month
        // starting on a Wednesday, and day 1 goes into cells[2].
        val firstDay = LocalDate.of(panel.year, panel.month, 1)
        // 周一为每周第一列
        val offset = firstDay.dayOfWeek.value - 1
        val lengthOfMonth = firstDay.lengthOfMonth()
        val todayDate = today()
        // i covers only the days of the month, so offset + i stays inside the 42 slots.
        for (i in 0 until lengthOfMonth) {
            val day = firstDay.plusDays(i.toLong())
            val iso = formatIsoDate(day)
            val dayInfo = k1.SolarDay.of(day.year, day.monthValue, day.dayOfMonth)
            // Festival labels get type 1, a lunar month start gets type 2 with 月 appended to
            // monthName, and a plain lunar day gets type 0. Only the first entry of each festival
            // list is used.
            val dayLunar = k1.LunarDay(dayInfo)
            // 格子副标题：节日优先，其次农历节日、农历月首、农历日
            val label = if (dayInfo.festivals().isNotEmpty()) {
                Pair(dayInfo.festivals()[0], 1)
            } else if (dayLunar.festivals().isNotEmpty()) {
                Pair(dayLunar.festivals()[0], 1)
            } else if (dayLunar.dayOfMonth == 1) {
                Pair(dayLunar.monthName() + "月", 2)
            } else {
                Pair(dayLunar.dayName(), 0)
            }
            val dayText = label.first
            val dayType = label.second
            // This is the same lookup isRestDay uses, keyed by year, month and day.
            val holiday = l1.HolidayDay.find(day.year, day.monthValue, day.dayOfMonth)
            // Same workday-flag rule as isRestDay: set shows 班, clear shows 休, and no entry shows no
            // tag.
            val tag = if (holiday == null) null else if (holiday.workday) "班" else "休"
            // memorialDates is a set, so this count is 0 or 1 however many one-off memorials share
            // the date.
            val memorialCount = panel.memorialDates.count { it == iso }
            // Adds 1 for each yearly key that, placed in the shown year, equals this day; the
            // month check compares the key's first two characters with panel.month. For example,
            // key 05-20 in 2025 matches the cell 2025-05-20.
            val yearlyCount = panel.yearlyKeys.count {
                "${panel.year}-$it" == iso && it.substring(0, 2).toInt() == panel.month
            }
            // The today flag compares ISO strings, which works because both sides come from
            // formatIsoDate.
            panel.cells[offset + i] = CalendarDayCell(
                day.dayOfMonth, iso, dayText, dayType, iso == formatIsoDate(todayDate), tag,
                memorialCount + yearlyCount
            )
        }
        panel.contentDescription = "${currentYear}年${currentMonth}月"
        pager.addView(panel, FrameLayout.LayoutParams(-1, -2))
        val panelLp = LinearLayout.LayoutParams(-1, -2)
        panelLp.topMargin = dp(6)
        calendarCard.addView(pager, panelLp)

        scrollContent.addView(calendarCard)

        // 拼假列表（该月出发 + 与该月有交集）
        val monthEnd = LocalDate.of(currentYear, currentMonth, 1).plusMonths(1).minusDays(1)
        // This is a start-month test: a plan starting 2025-04-30 appears only under April, even if
        // it runs into May.
        val monthPlans = leavePlans.filter { it.startDate.year == currentYear && it.startDate.monthValue == currentMonth }
        // Overlap test against day 1 through monthEnd (day 1 plus a month minus a day, so 02-29
        // for February 2024): a plan overlaps when it starts no later than monthEnd and ends no
        // earlier than day 1.
        val overlapping = visibleLeavePlans.filter { !it.startDate.isAfter(monthEnd) && !it.endDate.isBefore(LocalDate.of(currentYear, currentMonth, 1)) }
        // Cards follow list order, with start-month plans first and overlapping plans after them.
        for (plan in monthPlans + overlapping) {
            scrollContent.addView(buildPlanCard(plan))
        }

        // 自定义拼假入口
        val addTrip = TextView(this)
        addTrip.text = "＋ 自定义拼假"
        addTrip.textSize = 13f
        addTrip.typeface = Typeface.DEFAULT_BOLD
        addTrip.setTextColor(accentColor())
        addTrip.gravity = Gravity.CENTER
        val tripBg = LayoutUtils.paddedBackground(addTrip, 0, dp(11), 0, dp(11))
        tripBg.cornerRadius = dp(12).toFloat()
        tripBg.setColor(if (isDarkMode) 446401791 else 343694582)
        tripBg.setStroke(dp(1), if (isDarkMode) 1083935999 else 1081892086)
        addTrip.background = tripBg
        val tripLp = LinearLayout.LayoutParams(-1, -2)
        tripLp.bottomMargin = dp(12)
        addTrip.layoutParams = tripLp
        addTrip.setOnClickListener(CalendarClickListener(this, 3))
        scrollContent.addView(addTrip)

        // 所选日期详情卡：农历、年月日属性、相关纪念日
        val detailCard = LinearLayout(this)
        detailCard.orientation = LinearLayout.VERTICAL
        val detailBg = GradientDrawable()
        detailBg.cornerRadius = dp(14).toFloat()
        detailBg.setColor(cardColor())
        detailCard.background = detailBg
        detailCard.setPadding(dp(14), dp(12), dp(14), dp(12))
        val detailLp = LinearLayout.LayoutParams(-1, -2)
        detailLp.bottomMargin = dp(12)
        detailCard.layoutParams = detailLp

        // selectedDate must be a valid ISO date here, otherwise parse throws and the whole render
        // stops.
        val selected = LocalDate.parse(selectedDate)
        val lunar = k1.SolarDay.of(selected.year, selected.monthValue, selected.dayOfMonth)
        val display = k1.LunarDay(lunar)

        val headRow = LinearLayout(this)
        headRow.orientation = LinearLayout.HORIZONTAL
        headRow.gravity = Gravity.CENTER_VERTICAL
        val dateTv = TextView(this)
        // dayOfWeek.value - 1 maps Monday (1) to 周一 at index 0 and Sunday (7) to 周日 at index 6.
        dateTv.text = "${selected.monthValue}月${selected.dayOfMonth}日 " +
                arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")[selected.dayOfWeek.value - 1]
        dateTv.textSize = 15f
        dateTv.typeface = Typeface.DEFAULT_BOLD
        dateTv.setTextColor(textColor())
        headRow.addView(dateTv)
        val spacer = View(this)
        TextStyler.weightedParams(0, 1, 1f, spacer)
        headRow.addView(spacer)
        val lunarTv = TextView(this)
        // The month name needs its 月 here too (it read 农历正初一).
        LayoutParamsHelper.setPrefixedText("农历", display.monthName() + "月", display.dayName(), lunarTv, 13f)
        lunarTv.setTextColor(secondaryTextColor())
        headRow.addView(lunarTv)
        detailCard.addView(headRow)

        // 年月日属性行
        val holInfo = l1.HolidayDay.find(selected.year, selected.monthValue, selected.dayOfMonth)
        val attrTv = TextView(this)
        attrTv.text = "${display.yearGanZhi()}年 · ${display.monthGanZhi()}月 ${display.dayGanZhi()}日"
        attrTv.textSize = 12f
        attrTv.setTextColor(secondaryTextColor())
        val attrLp = LinearLayout.LayoutParams(-2, -2)
        attrLp.topMargin = dp(2)
        attrTv.layoutParams = attrLp
        detailCard.addView(attrTv)

        // 节日 + 班/休标签行
        val festivals = (lunar.festivals() + display.festivals()).take(3)
        // The tag row is added only when there is a festival or an l1.HolidayDay entry for the day.
        if (festivals.isNotEmpty() || holInfo != null) {
            val tagRow = LinearLayout(this)
            tagRow.orientation = LinearLayout.HORIZONTAL
            val tagRowLp = LinearLayout.LayoutParams(-2, -2)
            tagRowLp.topMargin = dp(8)
            tagRow.layoutParams = tagRowLp
            // festivals holds solar festivals first, then lunar ones, cut to at most three tags.
            for (f in festivals) {
                tagRow.addView(createTagView(this, f, holidayColor()))
            }
            if (holInfo != null) {
                // Uses the same workday-flag meaning as isRestDay: a set flag gives 班 in the work
                // colour, a clear flag gives 休 in the holiday colour.
                val tagText = if (holInfo.workday) "班" else "休"
                val tagColor = if (holInfo.workday) {
                    if (isDarkMode) workDark else workLight
                } else {
                    holidayColor()
                }
                tagRow.addView(createTagView(this, tagText, tagColor))
            }
            detailCard.addView(tagRow)
        }

        // 该日相关纪念日（含每年重复的同月同日）
        val selectedIso = formatIsoDate(selected)
        // The MM-dd of the selected date, compared with the MM-dd of yearly memorials.
        val selectedKey = selectedIso.substring(5)
        // A memorial matches on its exact date, or, if yearly, on month and day in any year. The
        // length check keeps substring(5) off dates shorter than yyyy-MM-dd. For example, a yearly
        // 2019-05-20 matches a selected 2025-05-20.
        val related = memorialDays.filter { m: MemorialDay ->
            m.date == selectedIso || (m.isYearly && m.date.length >= 10 && m.date.substring(5) == selectedKey)
        }
        if (related.isEmpty()) {
            val emptyTv = TextView(this)
            emptyTv.text = "这一天还没有纪念日，点右上角「＋」记录"
            emptyTv.textSize = 12f
            emptyTv.setTextColor(secondaryTextColor())
            val emptyLp = LinearLayout.LayoutParams(-2, -2)
            emptyLp.topMargin = dp(10)
            emptyTv.layoutParams = emptyLp
            detailCard.addView(emptyTv)
        } else {
            for (m in related) {
                val row = LinearLayout(this)
                row.orientation = LinearLayout.HORIZONTAL
                row.gravity = Gravity.CENTER_VERTICAL
                val rowLp = LinearLayout.LayoutParams(-1, -2)
                rowLp.topMargin = dp(10)
                row.layoutParams = rowLp
                val rowBg = DrawableUtils.paddedBackground(row, dp(10), dp(8), dp(10), dp(8))
                rowBg.cornerRadius = dp(10).toFloat()
                rowBg.setColor(if (isDarkMode) 614173951 else 259808502)
                row.background = rowBg

                // 小圆点
                val dot = View(this)
                val dotBg = GradientDrawable()
                dotBg.setColor(accentColor())
                dotBg.shape = GradientDrawable.OVAL
                dot.background = dotBg
                val dotLp = LinearLayout.LayoutParams(dp(8), dp(8))
                dotLp.marginEnd = dp(10)
                dot.layoutParams = dotLp
                row.addView(dot)

                val labelTv = TextView(this)
                labelTv.text = m.label
                labelTv.textSize = 13f
                labelTv.typeface = Typeface.DEFAULT_BOLD
                labelTv.setTextColor(textColor())
                LayoutHelper.applyWeight(0, -2, 1f, labelTv)
                row.addView(labelTv)

                if (m.isYearly) {
                    val repeat = TextView(this)
                    repeat.text = "每年"
                    repeat.textSize = 10f
                    repeat.setTextColor(accentColor())
                    val repeatBg = GradientDrawable()
                    repeatBg.cornerRadius = dp(4).toFloat()
                    repeatBg.setColor(if (isDarkMode) 865832191 else 612130038)
                    repeat.background = repeatBg
                    repeat.setPadding(dp(6), dp(2), dp(6), dp(2))
                    val rpLp = LinearLayout.LayoutParams(-2, -2)
                    rpLp.marginEnd = dp(8)
                    repeat.layoutParams = rpLp
                    row.addView(repeat)
                }

                // Each row opens the edit sheet for its own memorial.
                row.setOnClickListener {
                    showEditDialog(m)
                }
                detailCard.addView(row)
            }
        }
        scrollContent.addView(detailCard)

        // 纪念日列表卡
        val memCard = LinearLayout(this)
        memCard.orientation = LinearLayout.VERTICAL
        val memBg = GradientDrawable()
        memBg.cornerRadius = dp(14).toFloat()
        memBg.setColor(cardColor())
        memCard.background = memBg
        memCard.setPadding(dp(14), dp(12), dp(14), dp(12))
        memCard.layoutParams = LinearLayout.LayoutParams(-1, -2)

        val memHead = TextView(this)
        memHead.text = "我的纪念日"
        memHead.textSize = 15f
        memHead.typeface = Typeface.DEFAULT_BOLD
        memHead.setTextColor(textColor())
        memCard.addView(memHead)

        if (memorialDays.isEmpty()) {
            val emptyTv = TextView(this)
            emptyTv.text = "记录和 TA 的第一次约会、生日、纪念日…\n支持每年重复，云同步多设备可见"
            emptyTv.textSize = 12f
            emptyTv.setTextColor(secondaryTextColor())
            val emptyLp2 = LinearLayout.LayoutParams(-2, -2)
            emptyLp2.topMargin = dp(6)
            emptyTv.layoutParams = emptyLp2
            memCard.addView(emptyTv)
        } else {
            for (m in memorialDays.sortedWith(CalendarComparator(this))) {
                val now = today()
                // For yearly memorials this is the next date on or after today, so days is never
                // negative. One-off memorials keep their stored date and can give a negative
                // count, shown as N 天前.
                val next = nextOccurrenceDate(m, now)
                // For example, today 2025-05-18 and next 2025-05-20 give 2, shown as 还有 2 天.
                val days = ChronoUnit.DAYS.between(now, next)
                val distanceText = when {
                    days == 0L -> "就是今天"
                    days > 0 -> "还有 $days 天"
                    else -> "${-days} 天前"
                }

                val row = LinearLayout(this)
                row.orientation = LinearLayout.HORIZONTAL
                row.gravity = Gravity.CENTER_VERTICAL
                val rowLp = LinearLayout.LayoutParams(-1, -2)
                rowLp.topMargin = dp(10)
                row.layoutParams = rowLp
                val rowBg = DrawableUtils.paddedBackground(row, dp(10), dp(9), dp(10), dp(9))
                rowBg.cornerRadius = dp(10).toFloat()
                rowBg.setColor(if (isDarkMode) rowDark else rowLight)
                row.background = rowBg

                val dot = View(this)
                val dotBg = LayoutHelper.newShape(1)
                dotBg.setColor(accentColor())
                dot.background = dotBg
                val dotLp = LinearLayout.LayoutParams(dp(8), dp(8))
                dotLp.marginEnd = dp(10)
                dot.layoutParams = dotLp
                row.addView(dot)

                val col = LinearLayout(this)
                col.orientation = LinearLayout.VERTICAL
                col.layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
                val labelTv = TextView(this)
                labelTv.text = m.label
                labelTv.textSize = 13f
                labelTv.typeface = Typeface.DEFAULT_BOLD
                labelTv.setTextColor(textColor())
                col.addView(labelTv)
                val sub = TextView(this)
                // Recomputed for the subtitle, so a yearly memorial shows its upcoming date rather
                // than its stored year.
                val shownDate = nextOccurrenceDate(m, today())
                sub.text = (if (m.isYearly) "每年 " else "") +
                        "${shownDate.year}年${shownDate.monthValue}月${shownDate.dayOfMonth}日"
                sub.textSize = 11f
                sub.setTextColor(secondaryTextColor())
                col.addView(sub)
                row.addView(col)

                val distTv = TextView(this)
                distTv.text = distanceText
                distTv.textSize = 12f
                distTv.typeface = Typeface.DEFAULT_BOLD
                // Colour follows the distance: today gets the holiday colour, 1 to 7 days ahead
                // gets the accent, and anything further ahead or in the past gets the secondary
                // colour.
                distTv.setTextColor(
                    when {
                        days == 0L -> holidayColor()
                        days in 1..7 -> accentColor()
                        else -> secondaryTextColor()
                    }
                )
                row.addView(distTv)

                row.setOnClickListener { showEditDialog(m) }
                memCard.addView(row)
            }
        }
        scrollContent.addView(memCard)
    }

    // 拼假卡片：标题、请假天数、可连休区间，可展开逐日明细
    fun buildPlanCard(plan: LeavePlan): LinearLayout {
        val planBgColor = if (isDarkMode) 446401791 else 259808502
        val card = LinearLayout(this)
        card.orientation = LinearLayout.VERTICAL
        val cardBg = GradientDrawable()
        cardBg.cornerRadius = dp(14).toFloat()
        cardBg.setColor(planBgColor)
        card.background = cardBg
        card.setPadding(dp(14), dp(12), dp(14), dp(12))
        val cardLp = LinearLayout.LayoutParams(-1, -2)
        cardLp.bottomMargin = dp(12)
        card.layoutParams = cardLp

        val title = TextView(this)
        // For plans from buildLeavePlan, this holds the ISO dates of working days inside the
        // picked range; an empty list means no leave is needed.
        val leaveDays = plan.leaveDays
        // Custom plans get a fixed title. Others join their names, so names A and B give A + B
        // 拼假攻略.
        title.text = if (plan.isCustom) "自定义拼假"
        else plan.names.joinToString(" + ") + " 拼假攻略"
        title.textSize = 14f
        title.typeface = Typeface.DEFAULT_BOLD
        title.setTextColor(if (isDarkMode) accentDark else accentLight)
        card.addView(title)

        val summary = TextView(this)
        // Custom plans show the fromDate to toDate range, and the !! requires both to be set.
        // Other plans show the first and last entries of leaveDays.
        val summaryText = if (plan.isCustom) {
            if (leaveDays.isEmpty()) {
                formatMonthDay(plan.fromDate!!) + " ~ " + formatMonthDay(plan.toDate!!) + " · 无需请假"
            } else {
                "请假 ${leaveDays.size} 天 · ${formatMonthDay(plan.fromDate!!)} ~ ${formatMonthDay(plan.toDate!!)}"
            }
        } else if (leaveDays.isEmpty()) {
            "无需请假"
        } else {
            "请假 ${leaveDays.size} 天 · ${formatMonthDay(leaveDays.first())} ~ ${formatMonthDay(leaveDays.last())}"
        }
        summary.text = summaryText
        summary.textSize = 13f
        summary.setTextColor(textColor())
        val summaryLp = LinearLayout.LayoutParams(-2, -2)
        summaryLp.topMargin = dp(8)
        summary.layoutParams = summaryLp
        card.addView(summary)

        val span = TextView(this)
        // This line always uses the widened startDate, endDate and totalDays, so it can cover more
        // days than the summary line.
        span.text = "可连休 ${plan.totalDays} 天 · ${formatMonthDay(formatIsoDate(plan.startDate))} ~ " +
                formatMonthDay(formatIsoDate(plan.endDate))
        span.textSize = 13f
        span.typeface = Typeface.DEFAULT_BOLD
        span.setTextColor(textColor())
        val spanLp = LinearLayout.LayoutParams(-2, -2)
        spanLp.topMargin = dp(4)
        span.layoutParams = spanLp
        card.addView(span)

        val startIso = formatIsoDate(plan.startDate)
        val daysScroll = HorizontalScrollView(this)
        daysScroll.isHorizontalScrollBarEnabled = false
        val daysScrollLp = LinearLayout.LayoutParams(-1, -2)
        daysScrollLp.topMargin = dp(8)
        daysScroll.layoutParams = daysScrollLp
        // Only the card whose start matches expandedPlanStart shows its day row, and the toggle
        // label below reads the same comparison.
        daysScroll.visibility = if (expandedPlanStart == startIso) View.VISIBLE else View.GONE
        // Days run from startDate through endDate inclusive; a Friday-to-Sunday span gives three
        // cells.
        val daysRow = LinearLayout(this)
        daysRow.orientation = LinearLayout.HORIZONTAL
        // 逐日：请假日高亮，其余为休息日
        for (date in generateSequence(plan.startDate) { it.plusDays(1) }.takeWhile { !it.isAfter(plan.endDate) }) {
            // Matching is by ISO string, so leaveDays must use the formatIsoDate format.
            val isLeave = leaveDays.contains(formatIsoDate(date))
            val dayTv = TextView(this)
            dayTv.text = "${date.monthValue}/${date.dayOfMonth}\n" + (if (isLeave) "请" else "休")
            dayTv.textSize = 10f
            dayTv.gravity = Gravity.CENTER
            dayTv.setLineSpacing(dp(1).toFloat(), 1f)
            dayTv.typeface = Typeface.DEFAULT_BOLD
            // Leave cells get -1, which is opaque white, as their text colour.
            val dayBg = LayoutParamsHelper.colorAndBackground(dayTv, if (isLeave) -1 else textColor())
            dayBg.cornerRadius = dp(7).toFloat()
            dayBg.setColor(
                if (isLeave) (if (isDarkMode) leaveDark else leaveLight)
                else (if (isDarkMode) 614173951 else 343694582)
            )
            dayTv.background = dayBg
            val dayLp = LinearLayout.LayoutParams(dp(38), dp(38))
            dayLp.marginEnd = dp(5)
            dayTv.layoutParams = dayLp
            daysRow.addView(dayTv)
        }
        daysScroll.addView(daysRow)
        card.addView(daysScroll)

        val actionRow = LinearLayout(this)
        val actionLp = LayoutParamsHelper.rowParams(actionRow, 0, 16, -1, -2)
        actionLp.topMargin = dp(6)
        actionRow.layoutParams = actionLp
        val toggle = TextView(this)
        toggle.text = if (expandedPlanStart == startIso) "收起逐日 ▴" else "展开逐日 ▾"
        toggle.textSize = 12f
        toggle.setTextColor(secondaryTextColor())
        toggle.layoutParams = LinearLayout.LayoutParams(-2, -2)
        toggle.setOnClickListener(PlanActionListener(this, 10, startIso))
        actionRow.addView(toggle)
        // Only custom plans get a delete action.
        if (plan.isCustom) {
            val spacer = View(this)
            TextStyler.weightedParams(0, 1, 1f, spacer)
            actionRow.addView(spacer)
            val del = TextView(this)
            del.text = "删除"
            del.textSize = 12f
            del.setTextColor(holidayColor())
            val delLp = LinearLayout.LayoutParams(-2, -2)
            delLp.marginStart = dp(16)
            del.layoutParams = delLp
            del.setOnClickListener(PlanActionListener(this, 11, plan))
            actionRow.addView(del)
        }
        card.addView(actionRow)
        return card
    }

    // endregion

    // region 添加/编辑纪念日

    fun showEditDialog(existing: MemorialDay?) {
        // The value is filled only at the end of this method, after showBottomSheet. The listeners
        // built earlier receive the ref rather than the value, so they can reach the dialog once
        // it exists.
        val dialog = Ref.ObjectRef<Any?>()
        val sheet = LinearLayout(this)
        sheet.orientation = LinearLayout.VERTICAL
        sheet.setPadding(dp(20), dp(8), dp(20), dp(16))

        val title = TextView(this)
        title.text = if (existing == null) "添加纪念日" else "编辑纪念日"
        title.textSize = 16f
        title.typeface = Typeface.DEFAULT_BOLD
        title.setTextColor(textColor())
        val titleLp = LinearLayout.LayoutParams(-2, -2)
        titleLp.bottomMargin = dp(12)
        title.layoutParams = titleLp
        sheet.addView(title)

        val etLabel = EditText(this)
        etLabel.hint = "如：和xxx第一次约会"
        etLabel.textSize = 14f
        etLabel.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        etLabel.setTextColor(textColor())
        etLabel.setHintTextColor(ColorUtils.color(if (isDarkMode) 4285231232L else 4289310392L))
        val inputBg = GradientDrawable()
        inputBg.cornerRadius = dp(10).toFloat()
        inputBg.setColor(if (isDarkMode) ColorUtils.color(4280559664L) else ColorUtils.color(4294046454L))
        etLabel.background = inputBg
        etLabel.setPadding(dp(14), dp(12), dp(14), dp(12))
        // When editing, the field starts with the existing label.
        existing?.let { etLabel.setText(it.label) }
        etLabel.layoutParams = LinearLayout.LayoutParams(-1, -2)
        sheet.addView(etLabel)

        // The date chip's listener gets this ref, so a date picked there is what the save listener
        // later reads. It starts at the existing date, or at today's ISO date when adding.
        val dateHolder = Ref.ObjectRef<String>()
        dateHolder.element = if (existing != null) existing.date else formatIsoDate(today())

        val tvDate = TextView(this)
        tvDate.textSize = 14f
        tvDate.setTextColor(textColor())
        // formatMonthDay needs the yyyy-MM-dd form that dateHolder keeps.
        tvDate.text = "日期：${formatMonthDay(dateHolder.element)}"
        val dateBg = GradientDrawable()
        dateBg.cornerRadius = dp(10).toFloat()
        dateBg.setColor(if (isDarkMode) ColorUtils.color(4280559664L) else ColorUtils.color(4294046454L))
        tvDate.background = dateBg
        tvDate.setPadding(dp(14), dp(12), dp(14), dp(12))
        val dateLp = LinearLayout.LayoutParams(-1, -2)
        dateLp.topMargin = dp(10)
        tvDate.layoutParams = dateLp
        tvDate.setOnClickListener(ChipClickListener(this, dateHolder, tvDate))
        sheet.addView(tvDate)

        // The yearly switch uses the same ref pattern, and a new memorial starts as not yearly.
        val isYearlyHolder = Ref.BooleanRef()
        isYearlyHolder.element = if (existing != null) existing.isYearly else false

        val yearlySwitch = TextView(this)
        yearlySwitch.textSize = 14f
        yearlySwitch.text = "每年重复：" + (if (isYearlyHolder.element) "开" else "关")
        yearlySwitch.typeface = Typeface.DEFAULT_BOLD
        val chipBg = LayoutParamsHelper.colorAndBackground(
            yearlySwitch,
            if (isYearlyHolder.element) accentColor() else secondaryTextColor()
        )
        chipBg.cornerRadius = dp(10).toFloat()
        chipBg.setColor(
            if (isYearlyHolder.element) (if (isDarkMode) 865832191 else 612130038)
            else (if (isDarkMode) ColorUtils.color(4280559664L) else ColorUtils.color(4294046454L))
        )
        yearlySwitch.background = chipBg
        yearlySwitch.setPadding(dp(14), dp(12), dp(14), dp(12))
        val yearlyLp = LinearLayout.LayoutParams(-1, -2)
        yearlyLp.topMargin = dp(10)
        yearlySwitch.layoutParams = yearlyLp
        yearlySwitch.setOnClickListener(ChipClickListener(isYearlyHolder, yearlySwitch, this, 16))
        sheet.addView(yearlySwitch)

        val btnRow = LinearLayout(this)
        btnRow.orientation = LinearLayout.HORIZONTAL
        val rowLp = LinearLayout.LayoutParams(-1, -2)
        rowLp.topMargin = dp(14)
        btnRow.layoutParams = rowLp

        // The delete button appears only when editing.
        if (existing != null) {
            val del = TextView(this)
            del.text = "删除"
            del.textSize = 14f
            del.typeface = Typeface.DEFAULT_BOLD
            del.setTextColor(holidayColor())
            del.gravity = Gravity.CENTER
            val delBg = LayoutUtils.paddedBackground(del, 0, dp(12), 0, dp(12))
            delBg.cornerRadius = dp(12).toFloat()
            // Keeps the RGB of the holiday colour and replaces its alpha byte with 0x1E.
            delBg.setColor((holidayColor() and 0x00FFFFFF) or 0x1E000000)
            del.background = delBg
            // Both buttons have weight 1, so they split the row evenly; without delete, save takes
            // the full width.
            val delLp = LinearLayout.LayoutParams(0, -1, 1f)
            delLp.marginEnd = dp(10)
            del.layoutParams = delLp
            del.setOnClickListener(ChipClickListener(this, dialog, existing, 17))
            btnRow.addView(del)
        }

        val save = TextView(this)
        save.text = "保存"
        save.textSize = 14f
        save.typeface = Typeface.DEFAULT_BOLD
        save.setTextColor(Color.WHITE)
        save.gravity = Gravity.CENTER
        val saveBg = LayoutUtils.paddedBackground(save, 0, dp(12), 0, dp(12))
        saveBg.cornerRadius = dp(12).toFloat()
        saveBg.setColor(accentColor())
        save.background = saveBg
        save.layoutParams = LinearLayout.LayoutParams(0, -1, 1f)
        // The save listener gets every holder plus the existing memorial, which is null when
        // adding.
        save.setOnClickListener(SubmitClickListener(etLabel, this, dialog, existing, dateHolder, isYearlyHolder))
        btnRow.addView(save)

        sheet.addView(btnRow)

        // Stored into the ref shared with the delete and save listeners.
        dialog.element = DialogUtils.showBottomSheet(this, null, sheet, null, 0, cardColor())
    }

    // endregion

    // region 头部（返回 / 今天 / 添加）—— 返回在左、操作在右

    fun buildHeader(): FrameLayout {
        val header = FrameLayout(this)
        header.setPadding(0, 0, 0, dp(8))

        // 标题
        val title = TextView(this)
        title.text = "个性日历"
        title.textSize = 17f
        title.typeface = Typeface.DEFAULT_BOLD
        title.setTextColor(textColor())
        title.gravity = Gravity.CENTER_VERTICAL
        title.setPadding(dp(44), 0, 0, 0) // 给返回按钮留出左侧空间
        title.layoutParams = FrameLayout.LayoutParams(-1, dp(48))
        header.addView(title)

        // 返回按钮（左）
        val back = ImageView(this)
        back.setImageResource(R.drawable.ic_back)
        back.setColorFilter(textColor())
        back.contentDescription = "返回"
        back.scaleType = ImageView.ScaleType.CENTER
        back.setOnClickListener { finish() }
        val backLp = FrameLayout.LayoutParams(dp(48), dp(48))
        backLp.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        backLp.marginStart = dp(4)
        back.layoutParams = backLp
        header.addView(back)

        // 「今天」胶囊（右，「＋」左侧）
        val todayBtn = TextView(this)
        todayBtn.text = "今天"
        todayBtn.textSize = 12f
        todayBtn.setTextColor(accentColor())
        todayBtn.typeface = Typeface.DEFAULT_BOLD
        todayBtn.gravity = Gravity.CENTER
        val todayBg = LayoutUtils.paddedBackground(todayBtn, dp(14), dp(6), dp(14), dp(6))
        todayBg.cornerRadius = dp(15).toFloat()
        todayBg.setColor(if (isDarkMode) 446401791 else 343694582)
        todayBtn.background = todayBg
        val todayLp = FrameLayout.LayoutParams(-2, -2)
        todayLp.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // 58dp is the 14dp end margin plus the 38dp width of the add button, which leaves a 6dp
        // gap before it.
        todayLp.marginEnd = dp(58)
        todayBtn.layoutParams = todayLp
        // Moves both the shown month and the selection to today, then redraws.
        todayBtn.setOnClickListener {
            val t = today()
            currentYear = t.year
            currentMonth = t.monthValue
            selectedDate = formatIsoDate(t)
            renderCalendar()
        }
        header.addView(todayBtn)

        // 添加纪念日（右）
        val add = ImageView(this)
        add.setImageResource(R.drawable.ic_plus)
        add.setColorFilter(accentColor())
        add.contentDescription = "添加纪念日"
        add.scaleType = ImageView.ScaleType.CENTER
        val addBg = GradientDrawable()
        addBg.cornerRadius = dp(19).toFloat()
        addBg.setColor(if (isDarkMode) 446401791 else 343694582)
        add.background = addBg
        // Passing null opens the sheet in add mode.
        add.setOnClickListener { showEditDialog(null) }
        val addLp = FrameLayout.LayoutParams(dp(38), dp(38))
        addLp.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        addLp.marginEnd = dp(14)
        add.layoutParams = addLp
        header.addView(add)

        return header
    }

    // endregion

    // region 逻辑：日期工具 / 拼假推算（向前、向后扩展到相邻的休息日）

    companion object {

        // 法定调休优先，否则周六日为休息日
        @JvmStatic
        fun isRestDay(date: LocalDate): Boolean {
            // When l1.HolidayDay.find returns an entry, it wins over the weekday. A set workday flag makes the day
            // a working day even on a weekend, and a clear flag makes it a rest day even on a
            // weekday.
            val holiday = l1.HolidayDay.find(date.year, date.monthValue, date.dayOfMonth)
            if (holiday != null) {
                return !holiday.workday
            }
            // ISO numbering makes 6 Saturday and 7 Sunday, so a Wednesday without an entry returns
            // false.
            return date.dayOfWeek.value >= 6
        }

        // 每年重复的纪念日取今天及以后最近的一次
        @JvmStatic
        fun nextOccurrenceDate(memorial: MemorialDay, from: LocalDate): LocalDate {
            val yearly = memorial.isYearly
            val date = memorial.date
            // A yearly memorial with a full yyyy-MM-dd date moves to the nearest year. Anything
            // else, including a shorter date marked yearly, goes to LocalDate.parse as is.
            if (yearly && date.length >= 10) {
                val monthDay = date.substring(5)
                // MonthDay.atYear puts 02-29 on 02-28 in other years (LocalDate.parse threw there).
                val thisYear = java.time.MonthDay.parse("--$monthDay").atYear(from.year)
                // Today counts as the next occurrence (distance 0). For example, 2019-05-20 from
                // 2025-05-21 gives 2026-05-20, and from 2025-05-20 it gives 2025-05-20.
                if (!thisYear.isBefore(from)) {
                    return thisYear
                }
                // Leap-day example: 2020-02-29 from 2025-03-01 lands on 2025-02-28, which is past,
                // so the result is 2026-02-28.
                return java.time.MonthDay.parse("--$monthDay").atYear(from.year + 1)
            }
            return LocalDate.parse(date)
        }

        @JvmStatic
        fun updateRangeLabels(
            startLabel: TextView,
            activity: CustomCalendarActivity,
            start: Ref.ObjectRef<LocalDate>,
            endLabel: TextView,
            end: Ref.ObjectRef<LocalDate>
        ) {
            // Both labels show only month and day, so 2025-10-01 becomes 开始：10月1日.
            startLabel.text = "开始：" + formatMonthDay(formatIsoDate(start.element))
            endLabel.text = "结束：" + formatMonthDay(formatIsoDate(end.element))
        }

        @JvmStatic
        fun updateRangePreview(
            activity: CustomCalendarActivity,
            start: Ref.ObjectRef<LocalDate>,
            end: Ref.ObjectRef<LocalDate>,
            preview: TextView
        ) {
            // buildLeavePlan returns null only when end is before start, which gives the 日期不正确
            // text.
            val plan = buildLeavePlan(start.element, end.element)
            if (plan == null) {
                preview.text = "日期不正确"
                return
            }
            val leaveDays = plan.leaveDays
            // Example: Monday to Friday in a week whose dates and surrounding weekends have no
            // l1.HolidayDay entries gives five leave days, widened over both weekends to nine
            // days, shown as 请假 5 天 · 可连休 9 天 above the widened range.
            preview.text = (if (leaveDays.isEmpty()) "无需请假" else "请假 ${leaveDays.size} 天") +
                    " · 可连休 " + plan.totalDays + " 天\n" +
                    formatMonthDay(formatIsoDate(plan.startDate)) + " ~ " +
                    formatMonthDay(formatIsoDate(plan.endDate))
        }

        @JvmStatic
        fun refreshYearChips(container: LinearLayout, firstYear: Int, activity: CustomCalendarActivity) {
            // Child i stands for year firstYear + i, so firstYear 2020 with currentYear 2023
            // highlights the fourth chip. Every child must be a TextView, or the cast throws.
            val childCount = container.childCount
            for (i in 0 until childCount) {
                val isSelected = firstYear + i == activity.currentYear
                val chip = container.getChildAt(i) as TextView
                val chipBg = LayoutParamsHelper.colorAndBackground(
                    chip,
                    if (isSelected) -1 else activity.secondaryTextColor()
                )
                chipBg.cornerRadius = activity.dp(8).toFloat()
                chipBg.setColor(
                    if (isSelected) activity.accentColor()
                    else if (activity.isDarkMode) activity.rowDark else activity.rowLight
                )
                chip.background = chipBg
            }
        }

        @JvmStatic
        fun today(): LocalDate {
            // The single place that reads the current date, using the system clock and default
            // zone.
            return LocalDate.now()
        }

        @JvmStatic
        fun formatMonthDay(isoDate: String): String {
            // Needs yyyy-MM-dd input, and toInt drops the zero padding, so 2025-03-05 gives 3月5日.
            val parts = isoDate.split("-")
            return "${parts[1].toInt()}月${parts[2].toInt()}日"
        }

        @JvmStatic
        fun createTagView(activity: CustomCalendarActivity, text: String, color: Int): TextView {
            val tag = TextView(activity)
            tag.text = text
            tag.textSize = 11f
            tag.typeface = Typeface.DEFAULT_BOLD
            tag.setTextColor(color)
            val tagBg = GradientDrawable()
            tagBg.cornerRadius = activity.dp(5).toFloat()
            // The background keeps the text's RGB and sets its alpha byte to 0x38.
            tagBg.setColor((color and 0xFFFFFF) or 0x38000000)
            tag.background = tagBg
            tag.gravity = Gravity.CENTER
            tag.setPadding(activity.dp(8), activity.dp(3), activity.dp(8), activity.dp(3))
            val tagLp = LinearLayout.LayoutParams(-2, -2)
            tagLp.marginEnd = activity.dp(6)
            tag.layoutParams = tagLp
            return tag
        }

        // 区间至少三天且包含法定假日
        @JvmStatic
        fun hasHolidayIn(range: LeaveRange): Boolean {
            val dates = range.dates
            // Needs an active range of at least three dates. It then returns true on the first
            // date whose l1.HolidayDay entry has a clear workday flag, which is the same rest-day rule
            // isRestDay uses.
            if (range.active && dates.size >= 3) {
                for (date in dates) {
                    val holiday = l1.HolidayDay.find(date.year, date.monthValue, date.dayOfMonth)
                    if (holiday != null && !holiday.workday) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun buildLeavePlan(start: LocalDate, end: LocalDate): LeavePlan? {
            // An inverted range gives null, while a single-day range is allowed.
            if (end.isBefore(start)) {
                return null
            }
            var from = start
            // Widens backward while the day before is a rest day, so a Monday start after a free
            // weekend moves back to Saturday.
            while (isRestDay(from.minusDays(1))) {
                from = from.minusDays(1)
            }
            var to = end
            // Widens forward in the same way, so a Friday end moves to Sunday when no
            // l1.HolidayDay entry marks the weekend as workdays.
            while (isRestDay(to.plusDays(1))) {
                to = to.plusDays(1)
            }
            val leaveDays = ArrayList<String>()
            // Leave is counted only inside the picked start..end; the widened days are rest days
            // by construction.
            var day = start
            while (!day.isAfter(end)) {
                if (!isRestDay(day)) {
                    leaveDays.add(formatIsoDate(day))
                }
                day = day.plusDays(1)
            }
            // The count is inclusive. A Friday picked alone, with Thursday a workday and the
            // weekend after it free, gives from Friday to Sunday: totalDays 3 with one leave day.
            val totalDays = ChronoUnit.DAYS.between(from, to) + 1L
            // Arguments are an empty names list, the leave days, the widened from and to, the
            // total, true, and the picked start and end as ISO strings.
            return LeavePlan(
                emptyList<String>(), leaveDays, from, to, totalDays, true,
                formatIsoDate(start), formatIsoDate(end)
            )
        }

        @JvmStatic
        fun formatIsoDate(date: LocalDate): String {
            // Zero-pads year, month and day, and uses Locale.US so the digits stay ASCII whatever
            // the device locale. The output, e.g. 2025-03-05, parses back with LocalDate.parse and
            // compares equal as a string.
            return String.format(Locale.US, "%04d-%02d-%02d", date.year, date.monthValue, date.dayOfMonth)
        }
    }

    // endregion
}
