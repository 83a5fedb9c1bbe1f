/*
 * Builds the asset manager screen, which loads its data in the background and switches pages from
 * a floating bottom tab bar. onCreate sets the palette and system bar icon colours, then finishes
 * at once with a warning if no auth token is stored. Otherwise it builds a floating navigation row
 * with four tab buttons and a refresh button, sets an empty root, and starts a background startup
 * task. rebuildContent redraws the tab highlight, fills the root with the selected tab's scroll
 * page and puts the navigation row back over it. onResume and loadSections start background
 * refresh and load threads.
 */
package com.dorvitra.master.ui.tools.assetmanager

import actions.InstallTask
import actions.TabClickListener
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import assetui.AssetDetail
import assetui.AssetDraft
import assetui.AssetOverview
import assetui.AssetPageBuilder
import assetui.AssetRefreshTask
import assetui.AssetSummary
import assetui.PaintView
import assetui.StartupCallback
import B2.ViewFactory
import bars.SystemBarsController
import base.BaseActivity
import clicks.RefreshClickListener
import insets.SystemBarsImpl
import insets.SystemBarsImplApi26
import keyboard.KeyboardControl
import layouts.LinearParams
import palette.Palette
import prefs.PrefsStore
import results.SectionRenderer
import shared.SectionLoader
import shared.ViewAttach
import sheets.ActionSheet
import store.AssetStore
import support.ViewAdder
import tasks.LoadRunnable
import theme.ThemeUtils
import E8.ToastType
import toast.Toasts

/** 资产管理原生页面。异步加载数据，底部浮动 tab 切换 */
class AssetManagerActivity : BaseActivity() {
    companion object {
        const val INITIAL_TAB = 0

        /**
         * Each call starts a new thread with no pooling or join, so the caller returns at once and
         * four calls run four threads in parallel.
         */
        @JvmStatic
        fun startLoad(activity: AssetManagerActivity, id: Int, loader: Function1<*, *>, displayer: Function2<*, *, *>) {
            Thread(LoadRunnable(loader, activity, id, displayer, 10)).start()
        }
    }

    /**
     * The tab index runs from 0 to 3 in the order the buttons are created, and rebuildContent uses
     * it for both the highlight and the page choice.
     */
    var selectedTab = INITIAL_TAB
    var categoryFilter: String = "all"
    var typeFilter: String = "all"
    var refreshTab: Int = 2

    /**
     * This is assigned only after the token check in onCreate passes, so onResume and
     * rebuildContent test isInitialized before touching it.
     */
    lateinit var root: FrameLayout
    lateinit var tabBar: LinearLayout
    lateinit var floatNav: LinearLayout
    /**
     * Both lists are filled in the same loop, so index i in each refers to the same tab, and
     * rebuildContent depends on that matching order.
     */
    val tabButtons = ArrayList<LinearLayout>()
    val tabIcons = ArrayList<PaintView>()
    /**
     * This stays false through the first onResume that follows onCreate, so that call skips the
     * refresh and only later returns reload data.
     */
    var resumed = false
    var busy = false
    var store: AssetStore? = null
    var actionSheet: ActionSheet? = null
    var summary: AssetSummary? = null
    var draft: AssetDraft? = null
    var overview: AssetOverview? = null
    var detail: AssetDetail? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isDark = ThemeUtils.isDarkMode(this)
        // The palette must exist before any view is built, because every builder below reads its
        // colours.
        palette = Palette(isDark, 1)
        window.setBackgroundDrawable(ColorDrawable(palette.background))
        // 浅色主题下状态栏/导航栏使用深色图标
        val win = window
        val keyboard = KeyboardControl(window.decorView)
        val sdk = Build.VERSION.SDK_INT
        // The bar controller depends on the API level: 30 and above gets SystemBarsImpl with 1, 26
        // to 29 gets the Api26 variant, and older versions get SystemBarsImpl with 0.
        val bars: SystemBarsController = if (sdk >= 30) {
            SystemBarsImpl(win, keyboard, 1)
        } else if (sdk >= 26) {
            SystemBarsImplApi26(win, keyboard, 0)
        } else {
            SystemBarsImpl(win, keyboard, 0)
        }
        bars.setLightStatusBars(!isDark)
        bars.setLightNavigationBars(!isDark)

        // Returning here leaves root and floatNav unassigned, which is why the isInitialized
        // guards elsewhere are needed.
        if (PrefsStore.get(this, "flutter.auth_token") == null) {
            Toasts.show(this, "请先登录", ToastType.WARNING); finish(); return
        }

        root = FrameLayout(this)
        // floatNav holds the weighted tab pill, a 12dp spacer and a fixed 52dp round refresh
        // button, and rebuildContent later attaches it to root.
        floatNav = ViewFactory.row(this, Gravity.CENTER_VERTICAL).apply {
            setPadding(ViewFactory.dp(this@AssetManagerActivity, 16), 0, ViewFactory.dp(this@AssetManagerActivity, 16), ViewFactory.dp(this@AssetManagerActivity, 8))
            addView(ViewFactory.row(this@AssetManagerActivity, Gravity.CENTER_VERTICAL).apply {
                setPadding(ViewFactory.dp(this@AssetManagerActivity, 4), ViewFactory.dp(this@AssetManagerActivity, 4), ViewFactory.dp(this@AssetManagerActivity, 4), ViewFactory.dp(this@AssetManagerActivity, 4))
                background = ViewFactory.roundedBackground(this@AssetManagerActivity, palette.surface, 26f, palette.border, 1f)
                layoutParams = LinearLayout.LayoutParams(0, ViewFactory.dp(this@AssetManagerActivity, 52), 1f)
                tabBar = this
                listOf(0 to "首页", 1 to "心愿", 2 to "统计", 3 to "设置")
                    .forEach { pair ->
                        val index = pair.first
                        ViewFactory.row(this@AssetManagerActivity, Gravity.CENTER).apply {
                            background = null
                            setOnClickListener(TabClickListener(this@AssetManagerActivity, index, 3))
                            // For the four indices 0 to 3 this gives the same value as the index,
                            // so each tab gets the icon kind equal to its position.
                            val iconKind = when (index) {
                                0 -> 0
                                1 -> 1
                                2 -> 2
                                else -> 3
                            }
                            val icon = ViewFactory.icon(this@AssetManagerActivity, iconKind, palette.iconTint, 24)
                            (icon.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.CENTER
                            tabIcons.add(icon)
                            addView(icon)
                            // With width 0 and weight 1 for each, the four tabs split the pill's
                            // width equally.
                            LinearParams.setWeighted(0, -1, 1f, this)
                        }.also { tabButtons.add(it); addView(it) }
                    }
            })
            addView(ViewFactory.spacer(this@AssetManagerActivity, 12, 0, 0))
            addView(ViewFactory.row(this@AssetManagerActivity, Gravity.CENTER).apply {
                background = ViewFactory.roundedBackground(this@AssetManagerActivity, palette.surface, 100f, palette.border, 1f)
                layoutParams = LinearLayout.LayoutParams(ViewFactory.dp(this@AssetManagerActivity, 52), ViewFactory.dp(this@AssetManagerActivity, 52))
                setOnClickListener(RefreshClickListener(7, this@AssetManagerActivity))
                addView(ViewFactory.icon(this@AssetManagerActivity, 4, ViewFactory.accentColor, 28))
            })
        }

        // Root is still empty here, so nothing shows until rebuildContent fills it.
        setContentView(root)
        val guard = StartupCallback(this, 0)
        val ioTask = InstallTask(this, 25, guard)
        Thread(ioTask).start()
    }

    /**
     * Only on later resumes, and only while root exists and a token is still stored, this starts
     * two refresh threads and reloads sections when tab 2 is selected. resumed is set to true even
     * when the guard fails.
     */
    override fun onResume() { super.onResume(); if (resumed && this::root.isInitialized && PrefsStore.get(this, "flutter.auth_token") != null) { refreshData(); Thread(AssetRefreshTask(this, 3)).start(); if (selectedTab == 2) loadSections() }; resumed = true }

    fun refreshData() { Thread(AssetRefreshTask(this, 0)).start() }

    fun loadSections() {
        // One increment per call, so the four loads started below share a single id and the next
        // call gets a larger one.
        requestId++
        val id = requestId
        // The filter is read once, so all four loads use the same value even if typeFilter changes
        // while they start.
        val filter = typeFilter
        startLoad(this, id, SectionLoader(filter, 8), SectionRenderer(7))
        startLoad(this, id, SectionLoader(filter, 9), SectionRenderer(8))
        startLoad(this, id, SectionLoader(filter, 10), SectionRenderer(9))
        startLoad(this, id, SectionLoader(filter, 11), SectionRenderer(10))
    }

    fun rebuildContent() {
        if (!this::root.isInitialized) return
        root.removeAllViews()
        // The selected tab gets a rounded fill of radius 22 and the others have their background
        // cleared, which removes the previous highlight.
        tabButtons.forEachIndexed { i, n -> n.background = if (i == selectedTab) ViewFactory.roundedFill(this, palette.highlight, 22f) else null }
        tabIcons.forEachIndexed { i, m -> m.setTint(if (i == selectedTab) ViewFactory.accentColor else palette.iconTint); m.invalidate() }
        val T = this
        // The builder argument does not follow the tab index: tab 0 uses 2, tab 1 uses 1, tab 2
        // uses 0, and any other tab uses 3.
        val page = when (selectedTab) {
            0 -> createScrollPage(AssetPageBuilder(T, 2))
            1 -> createScrollPage(AssetPageBuilder(T, 1))
            2 -> createScrollPage(AssetPageBuilder(T, 0))
            else -> createScrollPage(AssetPageBuilder(T, 3))
        }
        ViewAttach.addSized(-1, -1, root, page)
        // floatNav is added after the page with bottom gravity, so it draws over the scrolling
        // content. removeAllViews has already detached it, so adding it again is allowed.
        ViewAdder.addWithGravity(-1, -2, Gravity.BOTTOM, root, floatNav)
    }

    fun createScrollPage(content: (LinearLayout) -> Unit): ScrollView {
        val scroll = ScrollView(this).apply { isVerticalScrollBarEnabled = false
            addView(ViewFactory.verticalContainer(this@AssetManagerActivity).apply {
                // A bottom padding of 100dp is more than the 52dp bar plus its 8dp padding, so the
                // last content can scroll clear of the floating nav.
                setPadding(ViewFactory.dp(this@AssetManagerActivity, 16), 0, ViewFactory.dp(this@AssetManagerActivity, 16), ViewFactory.dp(this@AssetManagerActivity, 100))
                content(this)
            })
        }
        return scroll
    }

    lateinit var palette: Palette
    var isDark = false
    var selectedAsset: String? = null

    fun createDivider(): View {
        val view = View(this)
        view.setBackgroundColor(palette.divider)
        val params = ViewFactory.matchWidthParams()
        // The height is 1 raw pixel, not converted from dp, so the line stays one pixel thick at
        // every density.
        params.height = 1
        view.layoutParams = params
        return view
    }
    fun addSectionTitle(parent: LinearLayout, title: String) { parent.addView(ViewFactory.spacer(this, 0, 12, 0)); parent.addView(ViewFactory.text(this, title, 24f, palette.textPrimary, true).apply { setPadding(0, ViewFactory.dp(this@AssetManagerActivity, 12), 0, ViewFactory.dp(this@AssetManagerActivity, 12)); layoutParams = ViewFactory.matchWidthParams() }) }

    var requestId = 0
    val pageList = ArrayList<Any>()
    val cardList = ArrayList<Any>()
}
