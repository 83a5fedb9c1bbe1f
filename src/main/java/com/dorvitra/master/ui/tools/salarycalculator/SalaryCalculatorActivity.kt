/*
 * Runs a three-tab salary tracker whose views are all built in code: a records tab, a statistics
 * tab and a profile tab share one content frame that sits above a custom bottom bar. onCreate
 * builds the frame once. Only when a stored auth token is non-empty does it mark the user as
 * logged in and start a background load; otherwise it shows a single login prompt, and
 * refreshContent then does nothing. loadRecords reads the company book on a worker thread. It then
 * replaces the shared records, companies and company ID on the main thread and calls
 * refreshContent, which discards the current page and rebuilds the selected one from those fields.
 * Month pickers, record dialogs and the company chooser all end by changing state and calling
 * refreshContent or loadRecords, so pages are always rebuilt from scratch and never patched in
 * place.
 */
package com.dorvitra.master.ui.tools.salarycalculator

import android.app.AlertDialog
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import base.BaseActivity
import cards.IoUtils
import charts.BarChartView
import charts.BarEntry
import charts.ChartStyler
import charts.DonutChartView
import charts.PieSlice
import j4.ProgressBarView
import G8.SegmentedTabs
import E8.ColorUtils
import illustrations.EmptyStateView
import prefs.PrefsStore
import salary.BottomNavBar
import salary.CategoryTotal
import salary.CompanyItem
import salary.DialogHelper
import salary.GradientBackgroundView
import salary.IconView
import salary.LegendItem
import salary.MonthSummary
import salary.SalaryStore
import salary.Theme
import salary.UiKit
import salary.WorkRecord
import theme.ThemeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SalaryCalculatorActivity : BaseActivity() {

    // 当前主题（onCreate 中按深色模式创建）
    private lateinit var t: Theme
    // 当前选中的底部标签（0=记录，1=统计，2=我的）
    private var selectedTab = 0
    // 状态栏高度，用于页面顶部占位
    private var statusBarHeight = 0
    // 系统导航栏的底部高度
    private var bottomInset = 0
    // 当前选中的公司 ID
    private var companyId = 0L
    // 分类构成视图切换：true=按件数 / false=按金额
    private var countMode = false
    // 上次填写的值（作为新建记录对话框的默认值）
    private var lastHourlyRate: String? = null
    /**
     * Each of these last-used values starts as null. It is refilled from the preferences file at
     * login in onCreate and again every time loadRecords completes, and a null value is handed to
     * the new-record dialogs unchanged.
     */
    private var lastStartTime: String? = null
    private var lastEndTime: String? = null
    /**
     * The piece rate goes only to the piece dialog, while the other three values go only to the
     * time dialog.
     */
    private var lastPieceRate: String? = null
    // 根布局：纵向线性，[内容区, 底部导航栏]
    private lateinit var rootLayout: LinearLayout
    // 内容区容器：每次 refreshContent 先清空再按当前 tab 添加页面
    private lateinit var contentFrame: FrameLayout
    // 底部自定义标签栏
    private lateinit var navBar: BottomNavBar
    // 深色模式标志
    private var darkMode = false
    // 是否已登录，未登录时不渲染内容区
    private var loggedIn = false

    /**
     * This calendar is read once, when the activity is constructed. It seeds both year/month pairs
     * and later decides whether the records page counts as the current month, while today's date
     * string is formatted afresh on each build.
     */
    private val todayCalendar: Calendar = Calendar.getInstance()

    // 统计页查看的年月
    private var selectedYear = todayCalendar.get(Calendar.YEAR)
    /**
     * Calendar.MONTH is zero-based, so adding 1 gives 1..12, the form used in the yyyy-MM prefixes
     * and the labels; March is stored as 3.
     */
    private var selectedMonth = todayCalendar.get(Calendar.MONTH) + 1
    // 记录页查看的年月
    private var currentYear = todayCalendar.get(Calendar.YEAR)
    /**
     * This pair is kept apart from selectedYear/selectedMonth so the records tab and the
     * statistics tab can show different months; each picker writes back only its own pair.
     */
    private var currentMonth = todayCalendar.get(Calendar.MONTH) + 1

    /**
     * The list is shared by all three pages and is only cleared and refilled inside the
     * main-thread block of loadRecords, so the page builders, which also run on the main thread,
     * read it directly.
     */
    private val records = ArrayList<WorkRecord>()
    /**
     * Filled from the loaded book. The profile page shows the first entry's name when no company
     * matches companyId, and shows 未设置 when the list is empty.
     */
    private var companies: List<CompanyItem> = emptyList()

    /** 获取 SharedPreferences 实例（惰性初始化） */
    private val prefs: SharedPreferences by lazy {
        // Holds the last_* defaults. Because it is lazy, the first getSharedPreferences call
        // happens when onCreate or a loadRecords callback first reads a value.
        getSharedPreferences("salary_calculator", MODE_PRIVATE)
    }

    // ════════════════════════════════════════════════════════════════════════════
    // 生命周期
    // ════════════════════════════════════════════════════════════════════════════

    /**
     * 创建根布局、内容区和底部导航栏；
     * 已登录时读取上次填写的值并渲染内容，未登录时显示登录提示
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 读取暗/亮模式
        darkMode = ThemeUtils.isDarkMode(this)

        // 初始化主题（所有颜色 token）
        t = Theme(darkMode)

        // 设置窗口背景色和导航栏图标颜色
        window.setBackgroundDrawable(ColorDrawable(t.background))
        // Dark navigation-bar icons are requested in light mode and light icons in dark mode, so
        // the icons contrast with t.background.
        WindowInsetsControllerCompat(window, window.decorView)
                .isAppearanceLightNavigationBars = !darkMode

        // 根布局：纵向，内容区在上、底部导航栏在下
        rootLayout =
                LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    // The same background colour is set on the window above and on the root, so no
                    // other colour shows behind pages that leave gaps.
                    setBackgroundColor(t.background)
                }

        // 内容区容器
        contentFrame = FrameLayout(this)
        // Height 0 with weight 1 makes the frame take all the vertical space left after the nav
        // bar's wrap-content height.
        rootLayout.addView(
                contentFrame,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    1f
                )
        )

        // 底部自定义导航栏，点击后切换标签并刷新内容
        navBar =
                BottomNavBar(this, t) { idx ->
                    selectedTab = idx
                    // The index is stored first because refreshContent reads selectedTab both for
                    // the bar highlight and for choosing the page builder.
                    refreshContent()
                }
        // The bar is added after the content frame, which places it at the bottom of the vertical
        // root.
        rootLayout.addView(
                navBar,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
        )
        setContentView(rootLayout)

        // 为系统导航栏留出底部空间
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { v, insets ->
            bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Padding the root by the navigation-bar inset keeps the bottom bar above the system
            // navigation; the inset is also kept in bottomInset, and the insets are returned as
            // received.
            v.setPadding(0, 0, 0, bottomInset)
            insets
        }

        // 状态栏高度（从 dimen 资源获取，取不到时按 24dp）
        if (statusBarHeight == 0) {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when the platform has no such dimen, so only a positive ID
            // is resolved; otherwise a 24dp fallback is used.
            statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else UiKit.dp(this, 24)
        }

        // Only the presence of a non-empty token is checked; the token's value is not used
        // anywhere else in this class.
        val authToken = PrefsStore.getString(this, "flutter.auth_token")
        if (!authToken.isNullOrEmpty()) {
            // These four keys are read again after every reload in loadRecords, so values stored
            // later are picked up there as well.
            lastHourlyRate = prefs.getString("last_hourly_rate", null)
            lastStartTime = prefs.getString("last_start_time", null)
            lastEndTime = prefs.getString("last_end_time", null)
            lastPieceRate = prefs.getString("last_piece_rate", null)
            loggedIn = true
            // The first page is drawn from the still-empty records list and is redrawn once
            // loadRecords posts its result.
            refreshContent()
            Thread {
                loadRecords()
            }.start()
            // Returning here keeps the login prompt below from being added on top of the rendered
            // page.
            return
        }

        // 未登录：只显示登录提示
        val loginPage = UiKit.column(this).apply {
            gravity = Gravity.CENTER
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // The text colour is picked from the darkMode flag directly rather than from the
            // theme.
            addView(
                        UiKit.text(
                                    this@SalaryCalculatorActivity,
                            "请先登录后使用工时计件",
                            16f,
                            ColorUtils.toColor(if (darkMode) 0xFFF3F4F6L else 0xFF3C3D42L)
                        )
            )
        }
        // loggedIn stays false on this path, so nav-bar taps reach refreshContent, which returns
        // at once and leaves this prompt in place.
        contentFrame.addView(loginPage)
    }

    // ════════════════════════════════════════════════════════════════════════════
    // 内容区渲染（按 selectedTab 切换页面）
    // ════════════════════════════════════════════════════════════════════════════

    /**
     * 每次切换标签页时调用。
     * 1. 清空内容区
     * 2. 同步底部栏选中态
     * 3. 根据 selectedTab 构建对应页面并添加到 contentFrame
     */
    private fun refreshContent() {
        // Without this guard, a nav-bar tap while logged out would clear the login prompt and
        // build pages from empty data.
        if (!loggedIn) return

        // Every page is rebuilt from nothing, so no view from a previous tab or month survives,
        // and the new ScrollView starts at the top.
        contentFrame.removeAllViews()

        // 更新底部栏选中态
        navBar.selectedIndex = selectedTab
        // The bar's selection is set from selectedTab on every refresh, including refreshes
        // triggered by reloads and month changes, not only by taps.
        navBar.refresh()

        // 记录页是深色渐变头部，用浅色图标；其他页在亮色模式下用深色图标
        WindowInsetsControllerCompat(window, window.decorView)
                .isAppearanceLightStatusBars = selectedTab > 0 && !darkMode

        contentFrame.addView(
                when (selectedTab) {
                    // The records page gets currentYear/currentMonth as arguments; the stats page
                    // reads selectedYear/selectedMonth inside its builder, and both read the
                    // shared records list.
                    0    -> buildRecordsPage(currentYear, currentMonth)
                    1    -> buildStatsPage(records)
                    else -> buildProfilePage()
                }
        )
    }

    // ════════════════════════════════════════════════════════════════════════════
    // 记录页（第 0 页）
    // ════════════════════════════════════════════════════════════════════════════

    /**
     * 构建「记录」首页：
     * 1. 过滤出所选月份的记录并按日期排序
     * 2. 渐变头部（月份 + 总收入 + 工时/件数统计）
     * 3. 悬浮操作条（记工时 / 记件 按钮）
     * 4. 拆分「今日工作记录」/「本月记录」两节，无数据时显示空状态插图
     * 5. 底部留白
     */
    private fun buildRecordsPage(initialYear: Int, initialMonth: Int): View {
        // Building uses the copies y and m. The picker and its callback work on the
        // currentYear/currentMonth fields, which refreshContent passes back in on the rebuild.
        val y = initialYear
        val m = initialMonth

        val scroll = ScrollView(this)
        scroll.isVerticalScrollBarEnabled = false
        val contentRoot = UiKit.column(this)

        // 当月记录过滤 + 日期降序
        val monthRecords = ArrayList<WorkRecord>()
        for (r in records) {
            // Matching is by text prefix, so dates must be stored as zero-padded yyyy-MM-dd. For
            // month 3 the prefix ends in -03, which matches …-03-15 but not …-3-15.
            if (r.date.startsWith(String.format("%04d-%02d", y, m))) {
                monthRecords.add(r)
            }
        }
        // Descending order on the date string equals newest-first only because the format is
        // fixed-width and zero-padded.
        val sortedRecords = monthRecords.sortedByDescending { it.date }

        // 当月汇总统计
        var totalIncome = 0.0
        var totalHrs    = 0.0
        var totalCount  = 0
        for (r in sortedRecords) {
            totalIncome += r.amount()
            // Hours are summed for every record of the month, whatever its type.
            totalHrs    += r.hours
            // A null piece count adds 0 to the total.
            totalCount  += r.pieces ?: 0
        }

        // The picker opens around the stored month. Choosing a month updates
        // currentYear/currentMonth and rebuilds, which calls this builder again with the new
        // month.
        val onMonthClick = {
            showMonthPicker(currentYear, currentMonth) { year, month ->
                currentYear = year
                currentMonth = month
                refreshContent()
            }
        }
        // finish() closes the whole activity, not only the current tab.
        val onBackClick = { finish() }

        // ── 渐变头部：按时段切换背景（上午/下午/晚上）──────────────────────────────
        val header = FrameLayout(this)
        // The gradient view fills the header and is drawn beneath the button and the text overlay
        // that are added after it.
        val canvasView = GradientBackgroundView(this)
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Hours 6–11 give 0, hours 12–17 give 1, and every other hour, including 0–5, gives 2; for
        // example 19:30 gives period 2.
        val period = if (hour in 6..11) 0 else if (hour in 12..17) 1 else 2
        canvasView.period = period
        when (period) {
            0 -> {
                ColorUtils.toColor(0xFF6EC6FFL)
                ColorUtils.toColor(0xFFB3E5FCL)
                ColorUtils.toColor(0xFFE1F5FEL)
            }
            1 -> {
                ColorUtils.toColor(0xFFFF8A50L)
                ColorUtils.toColor(0xFFFFB86CL)
                ColorUtils.toColor(0xFFFFD9A0L)
            }
            else -> {
                ColorUtils.toColor(0xFF1A237EL)
                ColorUtils.toColor(0xFF283593L)
                ColorUtils.toColor(0xFF3949ABL)
            }
        }
        // The glow colour follows the same period value that was set on the view just above.
        canvasView.glowPaint.color = when (canvasView.period) {
            0    -> 855847260
            1    -> 1296702262
            else -> 1711869483
        }
        canvasView.dotPaint.color = ColorUtils.toColor(0x80FFFFFFL)
        // invalidate requests a redraw after the paints were changed.
        canvasView.invalidate()
        // Because it is added first, the gradient view is child 0 of the header.
        header.addView(canvasView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ))

        // 左上角按钮
        val backButton = LinearLayout(this)
        backButton.gravity = Gravity.CENTER
        backButton.setOnClickListener { onBackClick() }
        backButton.addView(UiKit.icon(this, 2131165357, 22, Color.WHITE))
        // As the second child added, the back button is child 1, and the margin lookup further
        // down depends on this order.
        header.addView(
                backButton,
                FrameLayout.LayoutParams(UiKit.dp(this, 44), UiKit.dp(this, 44), Gravity.TOP or Gravity.START)
        )

        // 底部叠加：月份 + 总收入 + 工时/件数
        val bottomOverlay = UiKit.column(this)
        // Bottom-start gravity pushes the month, income and summary into the lower-left corner,
        // with 30dp of padding above the header's bottom edge.
        bottomOverlay.gravity = Gravity.BOTTOM or Gravity.START
        bottomOverlay.setPadding(UiKit.dp(this, 20), 0, UiKit.dp(this, 20), UiKit.dp(this, 30))
        // The year is left out only when it is the current calendar year: month 3 of this year
        // reads 3月, while month 3 of an earlier year also shows the year in front.
        val mStr = if (y == Calendar.getInstance().get(Calendar.YEAR)) "${m}月" else "${y}年${m}月"
        val monthRow = UiKit.row(this)
        monthRow.setPadding(0, UiKit.dp(this, 6), 0, UiKit.dp(this, 6))
        monthRow.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Only the month row is clickable, so the picker opens from this label and not from the
        // rest of the header.
        monthRow.setOnClickListener { onMonthClick() }
        monthRow.addView(UiKit.text(this, mStr, 14f, Color.WHITE, bold = true))
        monthRow.addView(UiKit.icon(this, 2131165319, 16, Color.WHITE))
        monthRow.addView(UiKit.spacer(this, width = 4))
        monthRow.addView(UiKit.text(this, "收入", 14f, Color.WHITE))
        bottomOverlay.addView(monthRow)
        val incomeView = UiKit.text(this, UiKit.formatMoney(totalIncome), 28f, Color.WHITE, bold = true)
        incomeView.setPadding(0, UiKit.dp(this, 2), 0, 0)
        bottomOverlay.addView(incomeView)
        val summaryView = TextView(this)
        summaryView.textSize = 12f
        summaryView.setTextColor(Color.WHITE)
        summaryView.setPadding(0, UiKit.dp(this, 8), 0, 0)
        // The summary is assembled as alternating labels and the two totals: hours with one
        // decimal, then the piece count.
        val sb = SpannableStringBuilder()
        IoUtils.appendSpan(sb, "已工作", false)
        // One decimal place is kept, so a total of 7.25 hours is displayed as 7.3.
        IoUtils.appendSpan(sb, String.format("%.1f", totalHrs), true)
        IoUtils.appendSpan(sb, "h  |  已计件", false)
        IoUtils.appendSpan(sb, totalCount.toString(), true)
        IoUtils.appendSpan(sb, "件", false)
        summaryView.text = sb
        bottomOverlay.addView(summaryView)
        header.addView(bottomOverlay, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ))

        // 左上角按钮下移到状态栏之下
        val topButton = header.getChildAt(1) as? LinearLayout
        if (topButton != null) {
            val lp = topButton.layoutParams as FrameLayout.LayoutParams
            // Pushing the button down by the status-bar height keeps it below the area taken by
            // the status bar.
            lp.topMargin = statusBarHeight
            topButton.layoutParams = lp
        }

        // 头部高度按屏幕宽度 375:200 的比例
        val defaultHeight = resources.displayMetrics.widthPixels * 200 / 375
        contentRoot.addView(header, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, defaultHeight))

        // ── 悬浮操作条：记工时 / 记件（上移 20dp 压在头部上）──────────────────────
        val onAddTime = {
            DialogHelper.showTimeDialog(this, darkMode, null, lastHourlyRate, lastStartTime, lastEndTime,
                    { loadRecords() }, { loadRecords() })
        }
        // Both add dialogs receive null as the record, whereas showRecordActions passes the tapped
        // record. The time dialog gets the three last time values, the piece dialog only the last
        // piece rate, and both callbacks reload the data.
        val onAddPieces = {
            DialogHelper.showPieceDialog(this, darkMode, null, lastPieceRate, { loadRecords() }, { loadRecords() })
        }
        val entryPoints = UiKit.row(this)
        entryPoints.setPadding(UiKit.dp(this, 28), UiKit.dp(this, 16), UiKit.dp(this, 28), UiKit.dp(this, 16))
        entryPoints.background = UiKit.cardBackground(this, t)
        entryPoints.layoutParams = LinearLayout.LayoutParams(
                UiKit.matchWidthParams().width,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMarginStart(UiKit.dp(this@SalaryCalculatorActivity, 16))
            setMarginEnd(UiKit.dp(this@SalaryCalculatorActivity, 16))
            // The negative top margin pulls the action card up by 20dp so that it overlaps the
            // bottom of the header.
            topMargin = -UiKit.dp(this@SalaryCalculatorActivity, 20)
        }
        // Width 0 with weight 1 on both buttons splits the row equally on either side of the 16dp
        // spacer.
        entryPoints.addView(
                IoUtils.actionButton(this, "记工时", UiKit.timeColor, onAddTime),
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        )
        entryPoints.addView(UiKit.spacer(this, width = 16))
        entryPoints.addView(
                IoUtils.actionButton(this, "记件", UiKit.pieceColor, onAddPieces),
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        )
        contentRoot.addView(entryPoints)
        contentRoot.addView(UiKit.spacer(this, height = 8))

        // isLive compares against todayCalendar, which is fixed when the activity is created,
        // while today below is formatted from the clock on every build.
        val isLive = y == todayCalendar.get(Calendar.YEAR) && m == todayCalendar.get(Calendar.MONTH) + 1
        // Locale.CHINA fixes the pattern's output, so the string compares directly with stored
        // yyyy-MM-dd dates.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().time)
        // For any other month no record can carry today's date, so that list is simply empty.
        val todayRecords: List<WorkRecord> = if (isLive) sortedRecords.filter { it.date == today } else emptyList()
        // Everything not dated today goes into the second section; for a month other than the
        // current one, that is the whole month.
        val recentRecords: List<WorkRecord> = sortedRecords.filter { it.date != today }

        if (todayRecords.isNotEmpty()) {
            contentRoot.addView(createSectionTitle("今日工作记录"))
            for (w in todayRecords) {
                // Each handler captures its own record w, so a tap opens the editor for that
                // record.
                contentRoot.addView(IoUtils.recordItem(this, t, w) { showRecordActions(w) })
            }
        }

        if (recentRecords.isNotEmpty()) {
            // The heading reads 本月记录 for the current month, and for example 3月记录 when month 3 is
            // viewed at any other time.
            contentRoot.addView(createSectionTitle(if (isLive) "本月记录" else "${m}月记录"))
            for (w in recentRecords) {
                contentRoot.addView(IoUtils.recordItem(this, t, w) { showRecordActions(w) })
            }
        }

        // The empty state is shown only when both sections are empty, meaning the viewed month has
        // no records at all.
        if (todayRecords.isEmpty() && recentRecords.isEmpty()) {
            // 空状态插图 + 提示文字
            val col = UiKit.column(this)
            col.gravity = Gravity.CENTER
            col.setPadding(0, UiKit.dp(this, 60), 0, UiKit.dp(this, 40))
            col.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val emptyStateView = EmptyStateView(this, t)
            val size = 56f
            // Density converts 56dp to pixels: at density 3.0 the square is 168 px on each side,
            // truncated by toInt.
            emptyStateView.layoutParams = LinearLayout.LayoutParams(
                    (resources.displayMetrics.density * size).toInt(),
                    (size * resources.displayMetrics.density).toInt()
            ).apply { gravity = Gravity.CENTER_HORIZONTAL }
            col.addView(emptyStateView)
            val emptyTitle = UiKit.text(this, "还没有工作记录", 15f, t.textSecondary, gravity = Gravity.CENTER)
            emptyTitle.setPadding(0, UiKit.dp(this, 16), 0, 0)
            emptyTitle.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            col.addView(emptyTitle)
            val emptyHint = UiKit.text(this, "点上方「记工时」或「记件」记一笔", 12f, t.textHint, gravity = Gravity.CENTER)
            emptyHint.setPadding(0, UiKit.dp(this, 6), 0, 0)
            emptyHint.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            col.addView(emptyHint)
            contentRoot.addView(col)
        }

        contentRoot.addView(UiKit.spacer(this, height = 20))
        scroll.addView(contentRoot)
        // The ScrollView returned here is added straight into contentFrame by refreshContent.
        return scroll
    }

    // ════════════════════════════════════════════════════════════════════════════
    // 统计页（第 1 页）
    // ════════════════════════════════════════════════════════════════════════════

    /**
     * 构建「统计」页：
     * - 顶部标题栏（右侧月份选择）
     * - 年度统计卡片（月度收入柱状图）
     * - 本月收入卡片（环形图 + 图例）
     * - 工时统计 / 计件统计卡片（每日柱状图）
     * - 分类构成卡片
     */
    private fun buildStatsPage(list: List<WorkRecord>): View {
        val page = UiKit.column(this)
        // month is copied only for the header label; the sums below read selectedYear and
        // selectedMonth directly.
        val month = selectedMonth
        val onMonthClick = {
            showMonthPicker(selectedYear, selectedMonth) { year, pickedMonth ->
                selectedYear = year
                selectedMonth = pickedMonth
                refreshContent()
            }
        }

        // ── 标题栏 ─────────────────────────────────────────────────────────────────
        val headerBg = UiKit.column(this)
        headerBg.setBackgroundColor(t.background)
        val bar = FrameLayout(this)
        bar.layoutParams = UiKit.matchWidthParams()
        // Unlike statusBarHeight, this lookup falls back to 0 when the dimen is missing, so the
        // bar then keeps only its 4dp padding.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBar = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        bar.setPadding(0, UiKit.dp(this, 4) + statusBar, 0, UiKit.dp(this, 4))
        val title = UiKit.alignedText(this, "本月统计", 17f, t.textPrimary, true, Gravity.CENTER)
        title.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, UiKit.dp(this, 48), Gravity.CENTER)
        bar.addView(title)
        val monthButton = LinearLayout(this)
        monthButton.orientation = LinearLayout.HORIZONTAL
        monthButton.gravity = Gravity.CENTER_VERTICAL
        monthButton.isClickable = true
        monthButton.setPadding(UiKit.dp(this, 10), 0, UiKit.dp(this, 10), 0)
        monthButton.setOnClickListener { onMonthClick() }
        monthButton.addView(UiKit.text(this, "${month}月", 14f, t.textSecondary))
        val arrow = ImageView(this)
        arrow.setImageResource(2131165318)
        arrow.imageTintList = ColorStateList.valueOf(t.textSecondary)
        arrow.scaleType = ImageView.ScaleType.CENTER
        arrow.layoutParams = LinearLayout.LayoutParams(UiKit.dp(this, 12), UiKit.dp(this, 12))
        monthButton.addView(arrow)
        // END|CENTER_VERTICAL pins the month selector to the right, while the title stays centred
        // in the same 48dp row.
        bar.addView(monthButton, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, UiKit.dp(this, 48), Gravity.END or Gravity.CENTER_VERTICAL))
        headerBg.addView(bar)
        page.addView(headerBg)

        // ── 本月汇总 ───────────────────────────────────────────────────────────────
        val monthPrefix = String.format("%04d-%02d", selectedYear, selectedMonth)
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, hence selectedMonth - 1. Setting day 1 keeps the month
        // from rolling over when the current day does not exist in the target month.
        calendar.set(selectedYear, selectedMonth - 1, 1)
        // getActualMaximum gives the real month length, for example 29 for February in a leap
        // year.
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // The arrays are sized days + 1 so that a day number indexes them directly and index 0
        // stays unused; 29 days give arrays of 30.
        val dailyHours = DoubleArray(daysInMonth + 1)
        val dailyPieces = DoubleArray(daysInMonth + 1)
        // Sets count distinct dates, so several records on one day still count as one day.
        val workDates = HashSet<String>()
        val timedDates = HashSet<String>()
        val pieceDates = HashSet<String>()
        val categoryTotals = HashMap<String, Pair<Double, Int>>()
        var totalIncome = 0.0
        var timeIncome = 0.0
        var pieceIncome = 0.0
        var mealTotal = 0.0
        var nightTotal = 0.0
        var totalHours = 0.0
        var totalPieces = 0
        for (record in list) {
            val date = record.date
            val hours = record.hours
            val pieces = record.pieces
            if (date.startsWith(monthPrefix)) {
                // The last two characters of …-03-07 are 07, which gives day 7. An unparsable tail
                // gives 0, which skips the daily arrays but still counts the record in the totals.
                val day = date.takeLast(2).toIntOrNull() ?: 0
                totalIncome += record.amount()
                workDates.add(date)
                if (record.isTimed()) {
                    val amount = record.amount()
                    val meal = record.mealSubsidy
                    val night = record.nightSubsidy
                    // 计时工资不含补贴
                    var base = amount - meal - night
                    if (base < 0.0) {
                        base = 0.0
                    }
                    timeIncome += base
                    mealTotal += meal
                    nightTotal += night
                    totalHours += hours
                    // A date joins timedDates only when it has positive hours, so zero-hour
                    // entries do not lower the daily average.
                    if (hours > 0.0) {
                        timedDates.add(date)
                    }
                } else {
                    // Any record whose isTimed() is false counts as piece work, and its whole
                    // amount goes to pieceIncome.
                    pieceIncome += record.amount()
                    val count = pieces ?: 0
                    totalPieces += count
                    // Likewise, only days with at least one piece count as piece days.
                    if (count > 0) {
                        pieceDates.add(date)
                    }
                }
                if (day in 1..daysInMonth) {
                    // Both daily arrays are filled for every record, so a timed record with
                    // pieces, or a piece record with hours, also shows up in the other daily
                    // chart.
                    dailyHours[day] += hours
                    dailyPieces[day] += (pieces ?: 0).toDouble()
                }
                // Null or blank categories are grouped under 未分类.
                val category = record.category?.takeUnless { it.isBlank() } ?: "未分类"
                val current = categoryTotals[category] ?: Pair(0.0, 0)
                // Each category accumulates amount and piece count together: two records of 100
                // and 50 with 3 and null pieces give (150.0, 3).
                categoryTotals[category] = Pair(record.amount() + current.first, current.second + (pieces ?: 0))
            }
        }
        // Categories are ordered by amount, highest first, and this order carries through to the
        // breakdown rows and their palette colours.
        val categories = categoryTotals.entries
                .sortedByDescending { it.value.first }
                .map { CategoryTotal(it.key, it.value.first, it.value.second) }
        val summary = MonthSummary(
                totalIncome, timeIncome, pieceIncome, mealTotal, nightTotal, totalHours, totalPieces,
                workDates.size, timedDates.size, pieceDates.size, dailyHours, dailyPieces, daysInMonth, categories
        )
        val timedDays = timedDates.size
        val pieceDays = pieceDates.size

        // ── 年度汇总 ───────────────────────────────────────────────────────────────
        val yearPrefix = String.format("%04d-", selectedYear)
        val monthlyIncome = DoubleArray(13)
        val yearDates = HashSet<String>()
        var yearIncome = 0.0
        var yearHours = 0.0
        var yearPieces = 0
        for (record in list) {
            val date = record.date
            if (date.startsWith(yearPrefix)) {
                yearIncome += record.amount()
                yearHours += record.hours
                yearPieces += record.pieces ?: 0
                yearDates.add(date)
                // The middle segment of yyyy-MM-dd is the month, so …-03-07 gives 3. A value
                // outside 1..12 is left out of the monthly bars but still counted in the year
                // totals.
                val monthIndex = date.split("-").getOrNull(1)?.toIntOrNull() ?: 0
                if (monthIndex in 1..12) {
                    monthlyIncome[monthIndex] += record.amount()
                }
            }
        }
        // Only months with positive income count as active: 3000 in January, nothing in February
        // and 4000 in March give 2 active months.
        var activeMonths = 0
        for (i in 1 until 13) {
            if (monthlyIncome[i] > 0.0) {
                activeMonths++
            }
        }
        val yearDays = yearDates.size

        val scroll = ScrollView(this)
        scroll.isVerticalScrollBarEnabled = false
        val body = UiKit.column(this)
        body.addView(UiKit.spacer(this, height = 4))

        // ── 年度统计卡片 ───────────────────────────────────────────────────────────
        val monthlyAverage: Double? = if (activeMonths > 0) yearIncome / activeMonths else null
        val yearTitle = "$selectedYear 年度统计"
        val yearTail = "有记录 $activeMonths 个月"
        val yearStats = listOf(
                "总收入" to "¥" + UiKit.formatMoney(yearIncome),
                "总工时" to formatOneDecimal(yearHours) + "h",
                "总件数" to "$yearPieces 件"
        )
        // Index 0 of monthlyIncome is unused, so the mapping starts at 1 and yields twelve values
        // for January to December.
        val monthValues = (1..12).map { monthlyIncome[it].toFloat() }
        val averageValue = monthlyAverage?.toFloat()
        val averageLabel = if (monthlyAverage != null) "月均 ¥" + UiKit.formatMoney(monthlyAverage) else ""
        val tipFormatter: (Float) -> String = { "¥" + UiKit.formatMoney(it.toDouble()) }
        val averageTail = if (monthlyAverage != null) {
            " · 月均 ¥" + UiKit.formatMoney(monthlyAverage) + "（按有记录月份算）"
        } else {
            ""
        }
        // The attendance count covers distinct dated days across the whole year.
        val yearFooter = "出勤 $yearDays 天$averageTail"
        val yearCard = IoUtils.card(this, t)
        yearCard.addView(IoUtils.cardHeader(this, t, yearTitle, yearTail))
        yearCard.addView(UiKit.spacer(this, height = 10))
        if (yearStats.isNotEmpty()) {
            val statRow = UiKit.row(this)
            for ((label, value) in yearStats) {
                statRow.addView(IoUtils.statCell(this, t, label, value))
            }
            yearCard.addView(statRow)
            yearCard.addView(UiKit.spacer(this, height = 12))
        }
        val chart = BarChartView(this)
        // The chart has a fixed height of 132dp and fills the card's width.
        chart.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiKit.dp(this, 132))
        chart.gridColor = t.divider
        chart.labelColor = t.textTertiary
        chart.invalidate()
        val accent = UiKit.timeColor
        ChartStyler.applyAccent(chart, accent, -1)
        val averageColor = UiKit.pieceColor
        val values = (0 until 12).map { if (it >= 0 && it < monthValues.size) monthValues[it] else 0f }
        val maxValue = values.maxOrNull() ?: 0f
        chart.setInteractive(true)
        chart.setTipLabelSuffix("月")
        chart.setTipValue { tipFormatter(it) }
        // 最高月份用实色，其余半透明
        val bars = values.mapIndexed { index, value ->
            BarEntry(value, if (value > 0f && value >= maxValue) accent else (accent and 0xffffff or 0x66000000), "${index + 1}月", true)
        }
        // A month's bar is solid accent only when its value is positive and equal to the maximum;
        // every other month keeps the accent's RGB with alpha 0x66, about 40%. Ties at the maximum
        // are all solid, and a year with no income has no solid bar.
        chart.setBars(bars)
        // A zero or missing average is passed as null rather than 0.
        chart.averageValue = if (averageValue != null && averageValue > 0f) averageValue else null
        chart.averageColor = averageColor
        chart.averageLabel = averageLabel
        chart.invalidate()
        yearCard.addView(chart)
        yearCard.addView(UiKit.spacer(this, height = 8))
        yearCard.addView(UiKit.text(this, yearFooter, 11f, t.textTertiary))
        body.addView(yearCard)

        // ── 本月收入卡片 ───────────────────────────────────────────────────────────
        val footnote = StringBuilder()
        footnote.append("工时 ${formatOneDecimal(totalHours)}h · 计件 $totalPieces 件")
        // The 已含补贴 note appears only when meal or night subsidies exist.
        if (mealTotal + nightTotal > 0.0) {
            footnote.append(" · 已含补贴")
        }
        val footnoteText = footnote.toString()
        // Timed amounts appear as base pay plus the two subsidies, while piece amounts appear as a
        // single entry.
        val legend = listOf(
                LegendItem("计时工资", timeIncome, UiKit.timeColor),
                LegendItem("计件工资", pieceIncome, UiKit.pieceColor),
                LegendItem("餐补", mealTotal, UiKit.mealColor),
                LegendItem("夜班补贴", nightTotal, UiKit.nightColor)
        )
        val trackColor = t.divider
        val incomeCard = IoUtils.card(this, t)
        incomeCard.addView(IoUtils.cardHeader(this, t, "本月收入", ""))
        incomeCard.addView(UiKit.spacer(this, height = 4))
        // total is the sum of amount() over the month's records and serves as both the headline
        // figure and the donut's centre text.
        val total = summary.totalIncome
        incomeCard.addView(UiKit.text(this, "¥" + UiKit.formatMoney(total), 28f, t.textPrimary, bold = true))
        incomeCard.addView(UiKit.spacer(this, height = 12))
        val incomeRow = UiKit.row(this)
        val donut = DonutChartView(this)
        donut.layoutParams = LinearLayout.LayoutParams(UiKit.dp(this, 112), UiKit.dp(this, 112))
        // Slices follow the legend order, so each slice's colour matches its legend dot.
        val slices = legend.map { PieSlice(it.color, it.value.toFloat()) }
        donut.setData("¥" + UiKit.formatMoney(total), "合计", slices)
        donut.setTrackColor(trackColor)
        donut.setTextColors(t.textPrimary, t.textTertiary)
        incomeRow.addView(donut)
        incomeRow.addView(UiKit.spacer(this, width = 14))
        val legendColumn = UiKit.column(this)
        legendColumn.gravity = Gravity.CENTER_VERTICAL
        legendColumn.layoutParams = UiKit.weightParams()
        for (item in legend) {
            val value = "¥" + UiKit.formatMoney(item.value)
            val line = UiKit.row(this)
            line.setPadding(0, UiKit.dp(this, 5), 0, UiKit.dp(this, 5))
            val dot = View(this)
            dot.background = UiKit.roundRect(this, item.color, 4f)
            dot.layoutParams = LinearLayout.LayoutParams(UiKit.dp(this, 8), UiKit.dp(this, 8))
            line.addView(dot)
            line.addView(UiKit.spacer(this, width = 8))
            // Weight params let the label stretch, which pushes the amount to the right edge of
            // the row.
            line.addView(UiKit.text(this, item.label, 12f, t.textTertiary), UiKit.weightParams())
            line.addView(UiKit.text(this, value, 12f, t.textValue, bold = true))
            legendColumn.addView(line)
        }
        incomeRow.addView(legendColumn)
        incomeCard.addView(incomeRow)
        incomeCard.addView(UiKit.spacer(this, height = 10))
        val divider = View(this)
        divider.background = UiKit.roundRect(this, trackColor, 0.5f)
        divider.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiKit.dp(this, 1))
        incomeCard.addView(divider)
        incomeCard.addView(UiKit.spacer(this, height = 8))
        incomeCard.addView(UiKit.text(this, footnoteText, 11f, t.textTertiary))
        body.addView(incomeCard)

        // ── 工时统计卡片 ───────────────────────────────────────────────────────────
        val avgHours = if (timedDays > 0) totalHours / timedDays else 0.0
        val hourStats = listOf(
                "总工时" to formatOneDecimal(totalHours) + "h",
                "计时天数" to "$timedDays 天",
                "日均" to formatOneDecimal(avgHours) + "h"
        )
        // The header tail uses workDays, the count of all distinct dated days, which can exceed
        // timedDays when some days have only piece work.
        body.addView(IoUtils.chartCard(this, t, "工时统计", "出勤 ${summary.workDays} 天", hourStats,
                buildDailyBars(summary.dailyHours, daysInMonth, UiKit.timeColor),
                { formatOneDecimal(it.toDouble()) + "h" },
                "计时收入 ¥" + UiKit.formatMoney(timeIncome) + " · 日均按有工时的天数算",
                "本月暂无工时记录"))

        // ── 计件统计卡片 ───────────────────────────────────────────────────────────
        val avgPieces = if (pieceDays > 0) totalPieces / pieceDays else 0
        val pieceStats = listOf(
                "总件数" to "$totalPieces 件",
                "计件天数" to "$pieceDays 天",
                "日均" to "$avgPieces 件"
        )
        // The per-piece average is pieceIncome divided by totalPieces and is shown only when there
        // are pieces, so the text never divides by zero.
        body.addView(IoUtils.chartCard(this, t, "计件统计", "合计 $totalPieces 件", pieceStats,
                buildDailyBars(summary.dailyPieces, daysInMonth, UiKit.pieceColor),
                { "${it.toInt()} 件" },
                "计件收入 ¥" + UiKit.formatMoney(pieceIncome) +
                        (if (totalPieces > 0) " · 平均 ¥" + UiKit.formatMoney(pieceIncome / totalPieces) + "/件" else ""),
                "本月暂无计件记录"))

        // ── 分类构成卡片（可在金额/件数间切换）────────────────────────────────────
        val breakdown = LinearLayout(this)
        breakdown.orientation = LinearLayout.VERTICAL
        renderCategoryBreakdown(breakdown, this, summary)
        body.addView(breakdown)
        body.addView(UiKit.spacer(this, height = 8))
        scroll.addView(body)
        // The scroll area takes the height left under the fixed header, so only the cards scroll.
        page.addView(scroll, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        return page
    }

    // ════════════════════════════════════════════════════════════════════════════
    // 我的页（第 2 页）
    // ════════════════════════════════════════════════════════════════════════════

    /**
     * 构建「我的」页：
     * - 状态栏占位 + 标题
     * - 当前公司（点击切换）
     * - 分类管理
     */
    private fun buildProfilePage(): View {
        val scroll = ScrollView(this)
        scroll.isVerticalScrollBarEnabled = false
        val root = UiKit.column(this)

        // 状态栏占位
        val statusSpacer = View(this)
        statusSpacer.setBackgroundColor(t.background)
        // statusBarHeight from onCreate is used as a plain spacer here, because this page has no
        // gradient header behind the status bar.
        statusSpacer.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight)
        root.addView(statusSpacer)
        root.addView(UiKit.spacer(this, height = 18))

        // 页面主标题
        val title = UiKit.text(this, "我的", 20f, t.textPrimary, bold = true)
        title.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMarginStart(UiKit.dp(this@SalaryCalculatorActivity, 16))
            setMarginEnd(UiKit.dp(this@SalaryCalculatorActivity, 16))
        }
        root.addView(title)
        root.addView(UiKit.spacer(this, height = 16))

        // 公司：优先显示选中的公司，否则显示第一个
        val currentCompany = companies.firstOrNull { it.id == companyId }
        // When no company matches companyId, the first company's name is shown instead.
        val companyName = if (currentCompany != null) {
            currentCompany.name
        } else {
            companies.firstOrNull()?.name ?: "未设置"
        }
        // The picked index addresses companies directly because the names were mapped in list
        // order. loadRecords then passes the new companyId to SalaryStore.load and takes companyId
        // back from the returned book.
        val onCompanyClick = {
            val names = companies.map { it.name }.toTypedArray()
            AlertDialog.Builder(this)
                    .setItems(names) { _, which ->
                        companyId = companies[which].id
                        loadRecords()
                    }
                    .show()
        }
        val companyIcon = IconView(7, t.textPrimary, this)
        companyIcon.layoutParams = LinearLayout.LayoutParams(UiKit.dp(this, 22), UiKit.dp(this, 22))
        root.addView(IoUtils.settingsRow(this, t, companyIcon, "公司", companyName, onCompanyClick))

        // 分类管理
        val onCategoryClick = {
            val names = records.mapNotNull { it.category?.takeUnless { name -> name.isBlank() } }
                    .distinct()
                    .toTypedArray()
            AlertDialog.Builder(this)
                    .setTitle("分类管理")
                    .setItems(names, null)
                    .show()
        }
        // The category dialog lists the distinct non-blank categories of the loaded records in
        // first-seen order, and its items have no click action.
        root.addView(IoUtils.settingsRow(this, t,
                UiKit.icon(this, 2131165351, 22, t.textPrimary),
                "分类管理", "", onCategoryClick))

        root.addView(UiKit.spacer(this, height = 40))
        scroll.addView(root)
        return scroll
    }

    /**
     * 记录页「今日工作记录」/「本月记录」分节小标题
     * @param title 节标题文字
     * @return 样式化的 TextView
     */
    private fun createSectionTitle(title: String): TextView {
        val view = UiKit.text(this, title, 16f, t.textPrimary, bold = true)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // The 16dp side margins match those of the action card and the page titles, and the top
        // and bottom margins separate each heading from the list above it.
        lp.setMarginStart(UiKit.dp(this, 16)); lp.setMarginEnd(UiKit.dp(this, 16))
        lp.topMargin = UiKit.dp(this, 12); lp.bottomMargin = UiKit.dp(this, 4)
        view.layoutParams = lp
        return view
    }

    /**
     * 点击记录条目时打开对应的编辑对话框：
     * 计时记录用工时对话框，计件记录用计件对话框
     */
    private fun showRecordActions(r: WorkRecord) {
        // isTimed() decides which dialog edits the record. The tapped record is passed in, and
        // unlike the add buttons, no last-used defaults are passed.
        if (r.isTimed()) {
            DialogHelper.showTimeDialog(this, darkMode, r, null, null, null, { loadRecords() }, { loadRecords() })
            // Returning here keeps a timed record from also opening the piece dialog.
            return
        }
        DialogHelper.showPieceDialog(this, darkMode, r, null, { loadRecords() }, { loadRecords() })
    }

    /** 后台重新加载后在主线程刷新内容 */
    private fun loadRecords() {
        // SalaryStore.load runs on a worker thread, while every field write and the rebuild happen
        // inside runOnUiThread, so the shared fields are only changed on the main thread.
        Thread {
            val book = SalaryStore.load(this, companyId)
            runOnUiThread {
                lastHourlyRate = prefs.getString("last_hourly_rate", null)
                lastStartTime = prefs.getString("last_start_time", null)
                lastEndTime = prefs.getString("last_end_time", null)
                lastPieceRate = prefs.getString("last_piece_rate", null)
                // A null book leaves records, companies and companyId as they were, but the page
                // is still refreshed so the re-read defaults take effect.
                if (book != null) {
                    companies = book.companies
                    // companyId is overwritten with the book's value, so after each load the
                    // returned book decides which company is active.
                    companyId = book.companyId
                    records.clear()
                    records.addAll(book.records)
                }
                // Whichever tab is selected is rebuilt, so a reload started from the profile page
                // keeps that page open.
                refreshContent()
            }
        }.start()
    }

    /** 列出最近 12 个月供选择 */
    private fun showMonthPicker(year: Int, month: Int, onPicked: (Int, Int) -> Unit) {
        // The options start at the current month and step back one month at a time, twelve in all,
        // so a January start is followed by December of the previous year.
        val options = ArrayList<Pair<Int, Int>>()
        val calendar = Calendar.getInstance()
        for (i in 0 until 12) {
            // MONTH is zero-based, hence the +1 to match the 1-based months used everywhere else.
            options.add(calendar.get(Calendar.YEAR) to calendar.get(Calendar.MONTH) + 1)
            calendar.add(Calendar.MONTH, -1)
        }
        val labels = options.map { (y, m) -> "${y}年${m}月" }.toTypedArray()
        AlertDialog.Builder(this)
                .setSingleChoiceItems(labels, options.indexOf(year to month)) { dialog, which ->
                    dialog.dismiss()
                    val (y, m) = options[which]
                    onPicked(y, m)
                }
                .show()
    }

    /**
     * These helpers take the activity explicitly; renderCategoryBreakdown reads t and reads and
     * writes countMode through that reference.
     */
    companion object {

        /** 渲染「分类构成」卡片，切换金额/件数时重新渲染 */
        private fun renderCategoryBreakdown(layout: LinearLayout, activity: SalaryCalculatorActivity, summary: MonthSummary) {
            // Clearing first lets the method redraw the same container on each mode switch without
            // stacking cards.
            layout.removeAllViews()
            val theme = activity.t
            val categories = summary.categories
            val countMode = activity.countMode
            // A switch stores the choice on the activity and calls this method again with the same
            // layout and summary, so no totals are recomputed. Because countMode lives on the
            // activity, the choice also survives later page rebuilds.
            val onModeChanged: (Int) -> Unit = { index ->
                activity.countMode = index == 1
                renderCategoryBreakdown(layout, activity, summary)
            }
            val card = IoUtils.card(activity, theme)
            var totalAmount = 0.0
            for (item in categories) {
                totalAmount += item.amount
            }
            var totalCount = 0
            for (item in categories) {
                totalCount += item.count
            }
            // total is the denominator for every bar: the piece count in count mode, money
            // otherwise.
            val total = if (countMode) totalCount.toDouble() else totalAmount
            // The header tail stays empty when the chosen total is zero.
            val tail = if (total > 0.0) {
                if (countMode) "合计 $totalCount 件" else "合计 ¥" + UiKit.formatMoney(totalAmount)
            } else {
                ""
            }
            card.addView(IoUtils.cardHeader(activity, theme, "分类构成", tail))
            card.addView(UiKit.spacer(activity, height = 10))
            val tabs = SegmentedTabs(activity)
            tabs.setAccentColor(UiKit.timeColor)
            tabs.setItemTextSize(12f)
            tabs.setItemPaddingVDp(6)
            tabs.setItemPaddingHDp(16)
            tabs.setEqualWidth(false)
            // The selected tab mirrors countMode: 0 for 金额, 1 for 件数.
            tabs.setItems(if (countMode) 1 else 0, listOf("金额", "件数"))
            tabs.setOnSelected { index ->
                if ((index == 1) != countMode) {
                    onModeChanged(index)
                }
            }
            val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.END
            card.addView(tabs, params)
            card.addView(UiKit.spacer(activity, height = 6))
            // Categories with zero in the chosen measure are dropped, so a category with money but
            // no pieces shows in money mode and not in count mode.
            val visible = categories.filter { if (countMode) it.count > 0 else it.amount > 0.0 }
            if (visible.isEmpty()) {
                card.addView(UiKit.text(activity,
                        if (countMode) "本月暂无计件分类" else "本月暂无分类收入", 12f, theme.textTertiary))
            } else {
                // Each bar is its row's share of total: in money mode, 150 out of 600 gives 0.25,
                // and a zero total gives 0.
                visible.forEachIndexed { index, item ->
                    val fraction = if (total > 0.0) {
                        ((if (countMode) item.count.toDouble() else item.amount) / total).toFloat()
                    } else {
                        0f
                    }
                    val palette = UiKit.palette
                    // Colours cycle through the palette by row index, so when there are more rows
                    // than palette entries the colours repeat.
                    val color = palette[index % palette.size]
                    val value = if (countMode) "${item.count} 件" else "¥" + UiKit.formatMoney(item.amount)
                    val row = UiKit.row(activity)
                    row.setPadding(0, UiKit.dp(activity, 6), 0, UiKit.dp(activity, 6))
                    row.addView(UiKit.text(activity, item.name, 11f, theme.textTertiary))
                    val progress = ProgressBarView(activity)
                    progress.setProgress(color, fraction, theme.divider)
                    // Width 0 with weight 1 lets the bar fill the space between the name and the
                    // value, with 10dp of margin on each side.
                    val progressParams = LinearLayout.LayoutParams(0, UiKit.dp(activity, 6), 1f)
                    progressParams.setMarginStart(UiKit.dp(activity, 10))
                    progressParams.setMarginEnd(UiKit.dp(activity, 10))
                    row.addView(progress, progressParams)
                    row.addView(UiKit.text(activity, value, 11f, theme.textValue, bold = true))
                    card.addView(row)
                }
            }
            layout.addView(card)
        }

        /** 每日柱状图数据：第 1、5、10、15、20、25 天和月末显示标签 */
        private fun buildDailyBars(values: DoubleArray, days: Int, color: Int): List<BarEntry> {
            // values is indexed by day starting at 1, matching the days + 1 arrays built in
            // buildStatsPage. In a 30-day month, days 1, 5, 10, 15, 20, 25 and 30 are labelled,
            // day 30 through the last-day test.
            return (1..days).map { day ->
                BarEntry(values[day].toFloat(), color, day.toString(),
                        day == 1 || day == 5 || day == 10 || day == 15 || day == 20 || day == 25 || day == days)
            }
        }

        private fun formatOneDecimal(value: Double): String {
            // Without a locale argument, String.format uses the default locale; 7.25 gives 7.3 and
            // 7.0 gives 7.0.
            return String.format("%.1f", value)
        }
    }
}
