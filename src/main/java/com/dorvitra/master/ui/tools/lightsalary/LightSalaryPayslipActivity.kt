/*
 * Shows one month's pay slip for the company id saved in shared preferences, on a screen built
 * entirely in code. onCreate sets the theme colors and bar icon styling, leaves at once when no
 * auth token is stored, then builds the view tree once and starts the first load. loadPayslip
 * clears the content column, shows a loading line and starts a worker thread. buildPayslipCard
 * turns a MonthSummary into a card of amount rows, dividers, a gross total and an attendance line.
 * buildUI must run before loadPayslip, because loadPayslip writes to titleView, contentHost and
 * saveBtnWrap.
 */
package com.dorvitra.master.ui.tools.lightsalary

import A.InsetsListener

import theme.ThemeUtils

import base.BaseActivity

import prefs.PrefsStore

import E8.DimenUtils
import E8.ToastType
import E8.ColorUtils

import P2.ActionListener

import Q2.PayslipLoader

import Q5.MonthSummary
import Q5.PageTheme
import B2.ViewFactory
import Q5.ClickListener
import icons.IconView

import a1.WindowInsetsHelper

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import e7.InsetsController

import f0.ViewCompat
import f0.InsetsControllerApi30
import f0.InsetsControllerApi26

import java.util.Calendar

/**
 * 月度工资条页面
 *
 * 核心功能:
 *   1. 显示所选年月（默认当前月）
 *   2. 显示月度汇总卡片（正班工资 / 加班工资 / 应发合计 / 出勤天数 / 总工时）
 *   3. "保存到相册" 按钮
 *   4. 深色模式适配
 */
class LightSalaryPayslipActivity : BaseActivity() {

    // ───────────────────── 状态 ─────────────────────
    var year  = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Calendar.MONTH counts from 0, so adding 1 gives 1 for January, the form used in the title
     * and card header.
     */
    var month = Calendar.getInstance().get(Calendar.MONTH) + 1
    /**
     * Stays 0 when no company id has been saved under the "id" key.
     */
    var companyId: Long = 0L
    var monthSummary: MonthSummary? = null
    /**
     * Read once in onCreate, so a theme change while the screen is open does not recolor views
     * built earlier.
     */
    var isDark = false
    lateinit var lightBackground: PageTheme
    /**
     * Reentry guard for loadPayslip: while true, further calls return at once; no method of this
     * class sets it back to false.
     */
    var loading = false
    var reloadPending = false
    var resumed = false

    // ───────────────────── 视图引用 ─────────────────────
    lateinit var contentHost: LinearLayout
    lateinit var titleView: TextView
    lateinit var saveBtnWrap: LinearLayout
    /**
     * Height in pixels of the system status bar, or 0 when the platform dimen is not found; it
     * sizes the spacer at the top of root.
     */
    var statusBarHeight = 0

    // ───────────────────── 生命周期 ─────────────────────
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isDark = ThemeUtils.isDarkMode(this)
        lightBackground = PageTheme(isDark, 0)
        window.setBackgroundDrawable(ColorDrawable(lightBackground.backgroundColor))
        // 状态栏跟随主题明暗
        val insetsHelper = WindowInsetsHelper(window.decorView)
        val controller: InsetsController = if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30(window, insetsHelper, 1)
        } else if (Build.VERSION.SDK_INT >= 26) {
            InsetsControllerApi26(window, insetsHelper, 0)
        } else {
            InsetsControllerApi30(window, insetsHelper, 0)
        }
        // A light status bar means dark icons, so the icons are dark on the light theme and light
        // on the dark theme; the navigation bar follows the same rule.
        controller.setLightStatusBars(!isDark)
        controller.setLightNavigationBars(!isDark)

        // The login check runs before buildUI, so without a token the activity shows a warning,
        // finishes and never builds views or starts a load.
        if (PrefsStore.getString(this, "flutter.auth_token") == null) {
            DimenUtils.show(this, "请先登录", ToastType.WARNING); finish(); return
        }
        val prefs = getSharedPreferences("ls_current_company", MODE_PRIVATE)
        companyId = prefs.getLong("id", 0L)

        buildUI()
        loadPayslip()
    }

    private fun buildUI() {
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(lightBackground.backgroundColor)
        }
        setContentView(root)
        ViewCompat.setOnApplyWindowInsetsListener(root, InsetsListener(15))

        // getIdentifier returns 0 when the resource is missing, which the check below treats as no
        // status bar and adds no spacer.
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = if (resId > 0) resources.getDimensionPixelSize(resId) else 0
        if (statusBarHeight > 0) {
            root.addView(View(this).apply { layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, statusBarHeight) })
        }

        // 顶栏: 返回 / 年月 / 右侧占位
        val topBar = ViewFactory.horizontal(this).apply {
            setPadding(0, ViewFactory.dp(this@LightSalaryPayslipActivity, 6), 0, ViewFactory.dp(this@LightSalaryPayslipActivity, 6))
            gravity = Gravity.CENTER_VERTICAL
        }
        val backBtn = FrameLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(ViewFactory.dp(this@LightSalaryPayslipActivity, 48), ViewFactory.dp(this@LightSalaryPayslipActivity, 48))
            setOnClickListener(ClickListener(this@LightSalaryPayslipActivity, 0))
        }
        backBtn.addView(IconView(this, "chevron_left", lightBackground.textPrimary, 28).apply {
            layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply { gravity = Gravity.CENTER }
        })
        topBar.addView(backBtn)

        // 标题: 年月 + 下拉箭头
        val monthPicker = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            layoutParams = ViewFactory.clickLinear()
            setOnClickListener(ClickListener(this@LightSalaryPayslipActivity, 1))
        }
        // The title uses the unpadded month, for example 3 shows as 3月, while the card header pads
        // it to 03.
        titleView = ViewFactory.text(this, "${year}年${month}月", 17f, lightBackground.textPrimary, true)
        monthPicker.addView(titleView)
        monthPicker.addView(IconView(this, "chevron_right", lightBackground.textTertiary, 16).apply {
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply { marginStart = ViewFactory.dp(this@LightSalaryPayslipActivity, 4) }
            // Rotating the right-pointing chevron by 90 degrees turns it to point down, so it
            // reads as a drop-down mark beside the title.
            rotation = 90f
        })
        topBar.addView(monthPicker)
        // An empty 48dp box matching the back button's size keeps the month picker centered
        // between equal widths on both sides.
        topBar.addView(View(this).apply { layoutParams = LinearLayout.LayoutParams(ViewFactory.dp(this@LightSalaryPayslipActivity, 48), ViewFactory.dp(this@LightSalaryPayslipActivity, 48)) })
        root.addView(topBar)

        // 内容区
        val scrollView = ScrollView(this).apply {
            isVerticalScrollBarEnabled = false
            layoutParams = ViewFactory.fillParams()
        }
        contentHost = ViewFactory.column(this).apply {
            layoutParams = ViewFactory.matchWidthParams()
        }
        scrollView.addView(contentHost)
        root.addView(scrollView)

        // 底部: 保存到相册按钮
        saveBtnWrap = ViewFactory.column(this).apply {
            setPadding(ViewFactory.dp(this@LightSalaryPayslipActivity, 16), ViewFactory.dp(this@LightSalaryPayslipActivity, 10), ViewFactory.dp(this@LightSalaryPayslipActivity, 16), ViewFactory.dp(this@LightSalaryPayslipActivity, 12))
            // Hidden until content is ready; loadPayslip hides it again on every reload, so a
            // stale save button never shows over the loading text.
            visibility = View.GONE
        }
        saveBtnWrap.addView(ViewFactory.primaryButton(this, "保存到相册", ActionListener(5, this)))
        root.addView(saveBtnWrap)
    }

    override fun onResume() {
        super.onResume()
        // The first onResume comes right after onCreate, which has already loaded, so the flag
        // skips that call; later resumes reload only while a token is still stored.
        if (resumed) {
            if (PrefsStore.getString(this, "flutter.auth_token") != null) {
                loadPayslip()
            }
        }
        resumed = true
    }

    // ───────────────────── 数据加载 ─────────────────────
    fun loadPayslip() {
        if (loading) return
        loading = true
        // Starting a load clears any pending reload request, because this load will fetch the
        // current year and month anyway.
        reloadPending = false

        // Refreshing the title here picks up any year or month change made before the reload.
        titleView.text = "${year}年${month}月"
        // Old cards and old loading text are removed, so each load starts from an empty column.
        contentHost.removeAllViews()
        saveBtnWrap.visibility = View.GONE

        // 显示加载中
        contentHost.addView(ViewFactory.text(this, "加载中…", 13f, lightBackground.textTertiary, false, 1).apply {
            layoutParams = ViewFactory.matchWidthParams().apply { topMargin = ViewFactory.dp(this@LightSalaryPayslipActivity, 120) }
        })

        // The fetch runs on a new thread so the UI thread is not blocked while the pay slip loads.
        Thread(PayslipLoader(this, 7, this)).start()
    }

    // ───────────────────── 月度汇总卡片 ─────────────────────
    fun buildPayslipCard(summary: MonthSummary): LinearLayout {
        // Uses the same 12dp radius as the card background below, so the colored header's top
        // corners line up with the card's corners.
        val cardRadius = ViewFactory.dpFloat(this, 12f)

        val card = ViewFactory.column(this).apply {
            background = ViewFactory.roundRect(this@LightSalaryPayslipActivity, lightBackground.cardColor, 12f)
            elevation = 0.5f
        }

        // 卡片标题
        val header = ViewFactory.horizontal(this).apply {
            background = GradientDrawable().apply {
                setColor(ViewFactory.accentColor)
                // GradientDrawable takes x and y radii for the top-left, top-right, bottom-right
                // and bottom-left corners in that order, so only the two top corners are rounded
                // and the header sits flush against the rows below.
                cornerRadii = floatArrayOf(cardRadius, cardRadius, cardRadius, cardRadius, 0f, 0f, 0f, 0f)
            }
            setPadding(ViewFactory.dp(this@LightSalaryPayslipActivity, 16), ViewFactory.dp(this@LightSalaryPayslipActivity, 12), ViewFactory.dp(this@LightSalaryPayslipActivity, 16), ViewFactory.dp(this@LightSalaryPayslipActivity, 12))
            gravity = Gravity.CENTER_VERTICAL
        }
        header.addView(ViewFactory.text(this, "工资条", 15f, Color.WHITE, true))
        header.addView(View(this).apply { layoutParams = ViewFactory.clickLinear() })
        // Year and month are zero-padded to four and two digits, so month 3 shows as 03月.
        header.addView(ViewFactory.text(this, String.format("%04d年%02d月", year, month), 14f, ColorUtils.toColorInt(0xE6FFFFFFL)))
        card.addView(header)
        card.addView(ViewFactory.spacer(this, 0, 0, 6))

        // 核心收入明细行
        addDefaultColorRow(card, "正班工资",     summary.regularPay)
        addDefaultColorRow(card, "工作日加班",   summary.weekdayOvertimePay)
        addDefaultColorRow(card, "周末加班",     summary.weekendOvertimePay)
        addDefaultColorRow(card, "节假日加班",   summary.holidayOvertimePay)

        // Allowance and deduction keep their own amount colors, green and the danger color, while
        // the regular rows use the secondary text color.
        addAmountRow(card, "补贴", summary.allowance, ColorUtils.toColorInt(0xFF52C41AL))
        addAmountRow(card, "扣款", summary.deduction, ViewFactory.dangerColor)

        // 分隔线
        card.addView(addPoints())

        // 应发合计（关键金额）
        val totalRow = ViewFactory.horizontal(this).apply {
            setPadding(ViewFactory.dp(this@LightSalaryPayslipActivity, 16), ViewFactory.dp(this@LightSalaryPayslipActivity, 12), ViewFactory.dp(this@LightSalaryPayslipActivity, 16), ViewFactory.dp(this@LightSalaryPayslipActivity, 12))
            gravity = Gravity.CENTER_VERTICAL
        }
        totalRow.addView(ViewFactory.text(this, "应发合计", 14f, lightBackground.textPrimary, true))
        totalRow.addView(View(this).apply { layoutParams = ViewFactory.clickLinear() })
        totalRow.addView(ViewFactory.text(this, "¥ ${ViewFactory.formatMoney(summary.grossPay)}", 22f, ViewFactory.accentColor, true))
        card.addView(totalRow)

        card.addView(addPoints())

        // 出勤信息：未记录出勤天数时按不同打卡日期计数
        val actualDays = if (summary.attendanceDays > 0) summary.attendanceDays
            else summary.punches.map { it.date }.toSet().size
        card.addView(ViewFactory.horizontal(this).apply {
            setPadding(ViewFactory.dp(this@LightSalaryPayslipActivity, 16), ViewFactory.dp(this@LightSalaryPayslipActivity, 10), ViewFactory.dp(this@LightSalaryPayslipActivity, 16), ViewFactory.dp(this@LightSalaryPayslipActivity, 14))
            addView(ViewFactory.text(this@LightSalaryPayslipActivity, "出勤 ${actualDays} 天 · 总工时 ${ViewFactory.formatHours(summary.totalHours)} h · 时薪 ¥${ViewFactory.formatMoney(summary.hourlyRate)}/h", 12f, lightBackground.textTertiary))
        })

        return card
    }

    // ───────────────────── 内部工具 ─────────────────────
    fun addDefaultColorRow(parent: LinearLayout, label: String, amount: Double) {
        addAmountRow(parent, label, amount, lightBackground.textSecondary)
    }

    fun addAmountRow(parent: LinearLayout, label: String, amount: Double, color: Int) {
        // Only exactly 0.0 is skipped; negative or tiny nonzero amounts still get a row.
        if (amount == 0.0) return
        parent.addView(ViewFactory.horizontal(this).apply {
            setPadding(ViewFactory.dp(this@LightSalaryPayslipActivity, 16), ViewFactory.dp(this@LightSalaryPayslipActivity, 9), ViewFactory.dp(this@LightSalaryPayslipActivity, 16), ViewFactory.dp(this@LightSalaryPayslipActivity, 9))
            gravity = Gravity.CENTER_VERTICAL
            // The label always uses the secondary text color; only the amount takes the color
            // passed in.
            addView(ViewFactory.text(this@LightSalaryPayslipActivity, label, 13f, lightBackground.textSecondary))
            addView(View(this@LightSalaryPayslipActivity).apply { layoutParams = ViewFactory.clickLinear() })
            addView(ViewFactory.text(this@LightSalaryPayslipActivity, "¥ ${ViewFactory.formatMoney(amount)}", 13f, color, true))
        })
    }

    /**
     * Builds a 1dp divider inset 16dp on both sides and drawn in the theme's divider color; each
     * call returns a new view, so it can be added more than once to the same card.
     */
    fun addPoints(): View = View(this).apply {
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, ViewFactory.dp(this@LightSalaryPayslipActivity, 1)).apply {
            marginStart = ViewFactory.dp(this@LightSalaryPayslipActivity, 16); marginEnd = ViewFactory.dp(this@LightSalaryPayslipActivity, 16)
        }
        background = ViewFactory.roundRect(this@LightSalaryPayslipActivity, lightBackground.dividerColor, 0.5f)
    }

    companion object {
        const val ZERO = 0
    }
}
