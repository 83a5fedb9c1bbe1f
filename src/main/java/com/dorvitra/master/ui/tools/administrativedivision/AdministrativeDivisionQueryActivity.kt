/*
 * Provides a screen for looking up administrative divisions by name and showing the details of the
 * match. onCreate builds a fixed toolbar and an empty body, loads the saved query history and
 * starts loading the data on a background thread. refreshBody rebuilds the whole body from the
 * state fields: a loading view, an error view, or a search view. The search view shows either a
 * detail card for the selected province/city/district or history and hot-query chips. Any code
 * that changes isLoading, loadFailed, the selection, unmatchedQuery or history must call
 * refreshBody afterwards, or the screen keeps showing the old state.
 */
package com.dorvitra.master.ui.tools.administrativedivision

import theme.ThemeUtils

import base.BaseActivity

import E8.ColorUtils
import E8.DimenUtils

import dialogs.DialogUtils
import widget.PickerItem
import widgets.ToastUtils
import widget.ToolbarView

import ui.UiHelper

import action.ClickAction

import task.RecipeLoadTask

import division.ChmBook
import division.QueryClickListener
import division.QueryInputListener
import division.SharedPrefsProvider

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.view.WindowInsetsControllerCompat

import com.dorvitra.master.R

import org.json.JSONObject

import flow.FlowLayout

/**
 * Owns all screen state and rebuilds the body view tree from it on demand; the helper objects
 * built with this activity (ChmBook, QueryClickListener, QueryInputListener, ClickAction,
 * RecipeLoadTask) each receive a numeric selector and this instance.
 */
class AdministrativeDivisionQueryActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun parseEntries(json: String): ArrayList<SharedPrefsProvider> {
            // getJSONArray throws JSONException when "Sheet1" is missing or is not an array, so
            // malformed input fails the whole parse rather than returning a partial list.
            val sheetArray = JSONObject(json).getJSONArray("Sheet1")
            val arrayList = ArrayList<SharedPrefsProvider>(sheetArray.length())
            for (index in 0 until sheetArray.length()) {
                val jsonObject = sheetArray.getJSONObject(index)
                // LinkedHashMap keeps fields in the order keys() yields them, and refreshBody
                // later lists the extra fields in exactly that order.
                val entryFields = LinkedHashMap<String, String>()
                jsonObject.keys().forEach { key ->
                    entryFields[key] = jsonObject.optString(key, "")
                }
                arrayList.add(SharedPrefsProvider(entryFields))
            }
            return arrayList
        }
    }

    /**
     * The container under the toolbar whose children refreshBody replaces on every call. It is
     * null only before onCreate assigns it, and refreshBody does nothing in that window.
     */
    var body: FrameLayout? = null
    /**
     * Reset to null on every rebuild because the previous search field is discarded with the old
     * views.
     */
    var searchInput: EditText? = null
    var isDarkMode = false

    /**
     * isLoading takes priority over loadFailed in refreshBody. The error view appears only once
     * isLoading is false and loadFailed is true.
     */
    var isLoading = true
    var loadFailed = false
    /**
     * allEntries is searched by name and by code. provinces and cities are used only to find the
     * parent rows of a matched city or district.
     */
    val allEntries = ArrayList<SharedPrefsProvider>()
    val provinces = ArrayList<SharedPrefsProvider>()
    val cities = ArrayList<SharedPrefsProvider>()
    val districts = ArrayList<SharedPrefsProvider>()

    /**
     * The current selection, from broadest to narrowest. The detail card shows the narrowest
     * non-null one, and search always sets all three together.
     */
    var province: SharedPrefsProvider? = null
    var city: SharedPrefsProvider? = null
    var district: SharedPrefsProvider? = null

    /**
     * Most recent first, capped at 10 by saveHistory, with no duplicates.
     */
    var history: ArrayList<String> = arrayListOf()
    /**
     * Raw text of the search field. search trims it before matching.
     */
    var queryText: String = ""
    /**
     * Set only when a search finds nothing. It makes the search view show a not-found message for
     * that text instead of a detail card, and is cleared by a successful search or by reselecting.
     */
    var unmatchedQuery: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isDarkMode = ThemeUtils.isDarkMode(this)
        window.setBackgroundDrawable(ColorDrawable(UiHelper.backgroundColor(this)))
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !isDarkMode

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(UiHelper.backgroundColor(this@AdministrativeDivisionQueryActivity))
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        root.addView(ToolbarView(this).apply {
            setHeightDp(52)
            setBackgroundColor(UiHelper.backgroundColor(this@AdministrativeDivisionQueryActivity))
            setTitle("行政区划查询")
            setTitleColor(UiHelper.primaryTextColor(this@AdministrativeDivisionQueryActivity))
            setIconColor(UiHelper.primaryTextColor(this@AdministrativeDivisionQueryActivity))
            onBack = ChmBook(this@AdministrativeDivisionQueryActivity, 0)
        })
        root.addView(UiHelper.divider(this))

        body = FrameLayout(this).apply {
            setBackgroundColor(UiHelper.backgroundColor(this@AdministrativeDivisionQueryActivity))
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
        }
        root.addView(body)

        // This first call runs with isLoading already true by default and with body set, so the
        // loading view exists before setContentView attaches the root.
        refreshBody()
        setContentView(root)
        // Copies into a mutable ArrayList because saveHistory inserts into and trims this list in
        // place.
        history = loadHistory().toMutableList().let { ArrayList(it) }
        // Forces the loading state again before the background load starts, so a previous state
        // never flashes while data arrives.
        isLoading = true
        loadFailed = false
        refreshBody()
        loadAdministrativeDivisionData()
    }

    private fun loadAdministrativeDivisionData() {
        // Starts a plain background thread. The loading view stays on screen until isLoading is
        // cleared and refreshBody runs again.
        Thread(RecipeLoadTask(3, this)).start()
    }

    private fun loadHistory(): List<String> {
        // Reads through getAll and a cast rather than getStringSet, so a value of the wrong type
        // yields null instead of throwing.
        val histories = runCatching {
            getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .all["flutter.administrative_division_query_history"]
        }.getOrNull() as? Set<*>

        // When the key is absent, holds something other than a set, or reading failed, the key is
        // removed so a bad value does not linger, and the history starts empty.
        if (histories == null) {
            runCatching {
                getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                    .edit()
                    .remove("flutter.administrative_division_query_history")
                    .apply()
            }.getOrNull()
            return emptyList()
        }

        // Elements that are not strings are dropped. The stored value is a set, so the order read
        // back follows the set's iteration order and not necessarily the most-recent-first order
        // saveHistory built.
        return histories.filterIsInstance<String>()
    }

    /**
     * Moves the item to the front, keeping at most 10 entries, and writes the list to preferences.
     * Empty strings are ignored.
     */
    fun saveHistory(item: String) {
        if (item.isEmpty()) return

        // Removing first keeps entries unique. Searching an existing entry just moves it to index
        // 0.
        history.remove(item)
        history.add(0, item)
        // With 10 saved entries and a new one, the list reaches 11 and subList(0, 10) drops the
        // oldest, which is the last element.
        if (history.size > 10) {
            history = ArrayList(history.subList(0, 10))
        }

        // Stored as a string set under the same key loadHistory reads. apply() writes
        // asynchronously, so a crash right after may lose the write.
        getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            .edit()
            .putStringSet(
                "flutter.administrative_division_query_history",
                history.toSet()
            )
            .apply()
    }

    fun dpToPx(dp: Int): Int {
        // Truncates toward zero. For example, 16 dp at density 2.75 gives 44.0, so 44 px, while 1
        // dp at density 0.75 gives 0 px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * Gives vertical gaps between stacked children. The 1 px width is irrelevant inside a vertical
     * LinearLayout.
     */
    fun createSpacer(heightDp: Int): View {
        return View(this).apply {
            layoutParams = LinearLayout.LayoutParams(1, dpToPx(heightDp))
        }
    }

    /**
     * Discards the whole body and builds one of three layouts from the state flags. The call is
     * cheap to repeat but loses scroll position and any text in the search field.
     */
    fun refreshBody() {
        val currentBody = body ?: return
        currentBody.removeAllViews()
        searchInput = null

        val content = when {
            isLoading -> {
                LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setPadding(
                        DimenUtils.dpToPx(this@AdministrativeDivisionQueryActivity, 4),
                        DimenUtils.dpToPx(this@AdministrativeDivisionQueryActivity, 4),
                        DimenUtils.dpToPx(this@AdministrativeDivisionQueryActivity, 4),
                        DimenUtils.dpToPx(this@AdministrativeDivisionQueryActivity, 4)
                    )
                    addView(DialogUtils.loadingView(this@AdministrativeDivisionQueryActivity, 6))
                }
            }
            // The retry action is ChmBook with selector 1. The error view is shown only after
            // loading has finished unsuccessfully.
            loadFailed -> {
                UiHelper.errorState(
                    this,
                    "行政区划数据加载失败，请检查网络后重试",
                    ChmBook(this, 1)
                )
            }
            else -> {
                val scrollView = ScrollView(this).apply {
                    isVerticalScrollBarEnabled = false
                }
                val contentLayout = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(dpToPx(16), dpToPx(14), dpToPx(16), dpToPx(24))
                }

                val searchRow = LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                }
                // Search field and button share one row. The field takes the remaining width
                // through weight 1, and the button is a fixed 72×50 dp with a 10 dp gap.
                searchRow.addView(
                    UiHelper.searchField(
                        this,
                        "输入省 / 市 / 区县名称",
                        ChmBook(this, 3),
                        QueryInputListener(this, 2)
                    ).apply {
                        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    }
                )
                searchRow.addView(
                    UiHelper.searchButton(this, ChmBook(this, 4)).apply {
                        layoutParams = LinearLayout.LayoutParams(dpToPx(72), dpToPx(50)).apply {
                            marginStart = dpToPx(10)
                        }
                    }
                )
                contentLayout.addView(searchRow)
                contentLayout.addView(createSpacer(12))

                // Joins the non-empty names of the selection. For example, province "广东省", city
                // "广州市" and no district give "广东省 · 广州市". With nothing selected the label is empty
                // and a placeholder prompt is shown instead.
                val selectedLabel = listOfNotNull(
                    province?.name(),
                    city?.name(),
                    district?.name()
                )
                    .filter { it.isNotEmpty() }
                    .joinToString(" · ")
                val hasSelectedLocation = selectedLabel.isNotEmpty()

                contentLayout.addView(
                    LinearLayout(this).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                        setPadding(dpToPx(16), dpToPx(14), dpToPx(16), dpToPx(14))
                        background = UiHelper.cardBackground(this@AdministrativeDivisionQueryActivity, 14)
                        isClickable = true
                        // Tapping the location card is handled by QueryClickListener with selector
                        // 0.
                        setOnClickListener(QueryClickListener(this@AdministrativeDivisionQueryActivity, 0))
                        addView(
                            ImageView(this@AdministrativeDivisionQueryActivity).apply {
                                setImageResource(R.drawable.ic_location_place)
                                setColorFilter(ColorUtils.accentColor)
                                scaleType = ImageView.ScaleType.CENTER_INSIDE
                                layoutParams = LinearLayout.LayoutParams(dpToPx(20), dpToPx(20))
                            }
                        )
                        addView(
                            LinearLayout(this@AdministrativeDivisionQueryActivity).apply {
                                orientation = LinearLayout.VERTICAL
                                setPadding(dpToPx(12), 0, dpToPx(12), 0)
                                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                                addView(
                                    TextView(this@AdministrativeDivisionQueryActivity).apply {
                                        text = "所在地区"
                                        textSize = 12f
                                        setTextColor(UiHelper.secondaryTextColor(this@AdministrativeDivisionQueryActivity))
                                    }
                                )
                                addView(
                                    TextView(this@AdministrativeDivisionQueryActivity).apply {
                                        text = if (hasSelectedLocation) selectedLabel else "请选择省 / 市 / 区县"
                                        textSize = 16f
                                        typeface = if (hasSelectedLocation) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                                        setTextColor(
                                            if (hasSelectedLocation) UiHelper.primaryTextColor(this@AdministrativeDivisionQueryActivity) else UiHelper.secondaryTextColor(this@AdministrativeDivisionQueryActivity)
                                        )
                                        setPadding(0, dpToPx(4), 0, 0)
                                        maxLines = 1
                                        ellipsize = android.text.TextUtils.TruncateAt.END
                                    }
                                )
                            }
                        )
                        addView(
                            ImageView(this@AdministrativeDivisionQueryActivity).apply {
                                setImageResource(R.drawable.ic_chevron_right)
                                setColorFilter(UiHelper.secondaryTextColor(this@AdministrativeDivisionQueryActivity))
                                scaleType = ImageView.ScaleType.CENTER_INSIDE
                                layoutParams = LinearLayout.LayoutParams(dpToPx(16), dpToPx(16))
                            }
                        )
                    }
                )

                // The narrowest selected level is the one described. After a district search that
                // is the district, with province and city listed as parents.
                val detail = district ?: city ?: province
                if (detail != null) {
                    contentLayout.addView(createSpacer(12))
                    val detailFields = detail.fields
                    val resultCode = detail.code()
                    // Codes ending in 0000 are provinces, in 00 cities, anything else a county-level district
                    val levelText = when {
                        resultCode.endsWith("0000") -> "省级"
                        resultCode.endsWith("00") -> "市级"
                        else -> "县级"
                    }

                    // Each row is (label, value, copyable). The fixed rows come first, then the
                    // parent rows, the phone code, and finally every remaining field of the entry.
                    val rows = buildList {
                        add(Triple("名称", detail.name(), true))
                        add(Triple("行政区划代码", resultCode, true))
                        add(Triple("行政级别", levelText, false))
                        // A parent row is added only when it differs from the detail itself. For a
                        // province search, province is the detail, so no "所属省份" row appears.
                        province?.let { if (it.code() != resultCode) add(Triple("所属省份", it.name(), false)) }
                        city?.let { if (it.code() != resultCode) add(Triple("所属城市", it.name(), false)) }
                        // The literal two-character string backslash-N is treated like an empty
                        // value here and in every later check, so such rows are skipped or shown
                        // as unknown.
                        detailFields["citycode"]?.takeIf { it.isNotEmpty() && it != "\\N" }?.let {
                            add(Triple("电话区号", it, true))
                        }
                        detailFields.entries.forEach { (key, value) ->
                            if (key !in listOf("adcode", "citycode", "中文名") && value.isNotEmpty() && value != "\\N") {
                                add(Triple(key, value, true))
                            }
                        }
                    }

                    contentLayout.addView(
                        LinearLayout(this).apply {
                            orientation = LinearLayout.VERTICAL
                            background = UiHelper.cardBackground(this@AdministrativeDivisionQueryActivity, 14)
                            setPadding(dpToPx(16), dpToPx(6), dpToPx(16), dpToPx(6))

                            addView(
                                LinearLayout(this@AdministrativeDivisionQueryActivity).apply {
                                    orientation = LinearLayout.HORIZONTAL
                                    gravity = Gravity.CENTER_VERTICAL
                                    setPadding(0, dpToPx(12), 0, dpToPx(8))
                                    addView(
                                        TextView(this@AdministrativeDivisionQueryActivity).apply {
                                            text = "查询结果"
                                            textSize = 15f
                                            typeface = Typeface.DEFAULT_BOLD
                                            setTextColor(UiHelper.primaryTextColor(this@AdministrativeDivisionQueryActivity))
                                            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                                        }
                                    )
                                    addView(
                                        TextView(this@AdministrativeDivisionQueryActivity).apply {
                                            text = levelText
                                            textSize = 11.5f
                                            typeface = Typeface.DEFAULT_BOLD
                                            setTextColor(ColorUtils.accentColor)
                                            background = GradientDrawable().apply {
                                                cornerRadius = dpToPx(4).toFloat()
                                                // Keeps the accent's RGB and replaces its alpha with
                                                // 0x1A (26 of 255), giving a faint tinted badge
                                                // behind accent-coloured text.
                                                setColor((ColorUtils.accentColor and 0x00FFFFFF) or 0x1A000000)
                                            }
                                            setPadding(dpToPx(8), dpToPx(3), dpToPx(8), dpToPx(3))
                                        }
                                    )
                                }
                            )

                            rows.forEachIndexed { index, (label, rawValue, copyable) ->
                                val value = if (rawValue.isEmpty() || rawValue == "\\N") "未知" else rawValue
                                val canCopy = copyable && rawValue.isNotEmpty() && rawValue != "\\N"
                                addView(
                                    LinearLayout(this@AdministrativeDivisionQueryActivity).apply {
                                        orientation = LinearLayout.HORIZONTAL
                                        gravity = Gravity.CENTER_VERTICAL
                                        setPadding(0, dpToPx(12), 0, dpToPx(12))
                                        // When copying is allowed, both the whole row and the
                                        // trailing "复制" label copy the same value.
                                        if (canCopy) {
                                            isClickable = true
                                            setOnClickListener { copyToClipboard(value, label) }
                                        }
                                        addView(
                                            TextView(this@AdministrativeDivisionQueryActivity).apply {
                                                text = label
                                                textSize = 12f
                                                setTextColor(UiHelper.secondaryTextColor(this@AdministrativeDivisionQueryActivity))
                                                maxLines = 1
                                                layoutParams = LinearLayout.LayoutParams(dpToPx(92), LinearLayout.LayoutParams.WRAP_CONTENT)
                                            }
                                        )
                                        addView(
                                            TextView(this@AdministrativeDivisionQueryActivity).apply {
                                                text = value
                                                textSize = 15f
                                                setTextColor(UiHelper.primaryTextColor(this@AdministrativeDivisionQueryActivity))
                                                setLineSpacing(dpToPx(3).toFloat(), 1f)
                                                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                                            }
                                        )
                                        if (canCopy) {
                                            addView(
                                                TextView(this@AdministrativeDivisionQueryActivity).apply {
                                                    text = "复制"
                                                    textSize = 13f
                                                    setTextColor(ColorUtils.accentColor)
                                                    setPadding(dpToPx(10), dpToPx(4), dpToPx(2), dpToPx(4))
                                                    isClickable = true
                                                    setOnClickListener { copyToClipboard(value, label) }
                                                }
                                            )
                                        }
                                    }
                                )
                                // A 1 px divider is added between rows but not after the last one.
                                // Its colour is picked from the dark-mode check each time.
                                if (index != rows.size - 1) {
                                    addView(
                                        View(this@AdministrativeDivisionQueryActivity).apply {
                                            setBackgroundColor(
                                                ColorUtils.colorOf(
                                                    if (ThemeUtils.isDarkMode(this@AdministrativeDivisionQueryActivity)) 4280691251L else 4293783539L
                                                )
                                            )
                                            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)
                                        }
                                    )
                                }
                            }
                        }
                    )
                    contentLayout.addView(createSpacer(12))
                    contentLayout.addView(
                        TextView(this@AdministrativeDivisionQueryActivity).apply {
                            text = "重新选择"
                            textSize = 14.5f
                            typeface = Typeface.DEFAULT_BOLD
                            gravity = Gravity.CENTER
                            includeFontPadding = false
                            minHeight = dpToPx(44)
                            setTextColor(UiHelper.primaryTextColor(this@AdministrativeDivisionQueryActivity))
                            background = GradientDrawable().apply {
                                setColor(UiHelper.surfaceColor(this@AdministrativeDivisionQueryActivity))
                                cornerRadius = dpToPx(12).toFloat()
                                setStroke(dpToPx(1), UiHelper.borderColor(this@AdministrativeDivisionQueryActivity))
                            }
                            isClickable = true
                            // Clears the selection and any not-found query, so the rebuild falls
                            // into the branch showing history and hot queries.
                            setOnClickListener {
                                province = null
                                city = null
                                district = null
                                unmatchedQuery = null
                                refreshBody()
                            }
                        }
                    )
                    contentLayout.addView(
                        UiHelper.footnote(
                            this,
                            "行政区划代码为国家统计局六位代码\n数据来源：国家统计局行政区划数据"
                        )
                    )
                } else {
                    // Shows the not-found message above the chip sections, with a clear action
                    // handled by ChmBook selector 2.
                    unmatchedQuery?.let { q ->
                        contentLayout.addView(createSpacer(4))
                        contentLayout.addView(
                            UiHelper.emptyState(
                                this,
                                "未找到「$q」相关行政区划",
                                "清除条件",
                                ChmBook(this, 2)
                            )
                        )
                    }
                    if (history.isNotEmpty()) {
                        contentLayout.addView(createSpacer(20))
                        contentLayout.addView(
                            createChipSection(
                                "历史查询",
                                history,
                                true
                            )
                        )
                    }
                    contentLayout.addView(createSpacer(20))
                    // The hot-query chips are a fixed list and have no clear button. Tapping one
                    // goes through the same chip action as a history chip.
                    contentLayout.addView(
                        createChipSection(
                            "热门查询",
                            listOf(
                                "北京市",
                                "上海市",
                                "广东省",
                                "浙江省",
                                "江苏省",
                                "四川省"
                            ),
                            false
                        )
                    )
                }

                scrollView.addView(contentLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                scrollView
            }
        }

        // The scroll view gets full height (-1, MATCH_PARENT) so it can scroll. The loading and
        // error views wrap their content (-2, WRAP_CONTENT).
        currentBody.addView(
            content,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                if (content is ScrollView) -1 else -2
            )
        )
    }

    /**
     * Builds a titled block of chips laid out in a FlowLayout. withClear adds a "清空" action that
     * empties the history.
     */
    fun createChipSection(title: String, items: List<String>, withClear: Boolean): LinearLayout {
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(
                LinearLayout(this@AdministrativeDivisionQueryActivity).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    addView(
                        TextView(this@AdministrativeDivisionQueryActivity).apply {
                            text = title
                            textSize = 14f
                            typeface = Typeface.DEFAULT_BOLD
                            setTextColor(UiHelper.primaryTextColor(this@AdministrativeDivisionQueryActivity))
                            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                        }
                    )
                    if (withClear) {
                        addView(
                            TextView(this@AdministrativeDivisionQueryActivity).apply {
                                text = "清空"
                                textSize = 13f
                                setTextColor(UiHelper.secondaryTextColor(this@AdministrativeDivisionQueryActivity))
                                setPadding(dpToPx(8), dpToPx(4), 0, dpToPx(4))
                                isClickable = true
                                // Clears both the in-memory list and the stored key, then
                                // rebuilds. The history section disappears because history is now
                                // empty.
                                setOnClickListener {
                                    history = arrayListOf()
                                    getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                                        .edit()
                                        .remove("flutter.administrative_division_query_history")
                                        .apply()
                                    refreshBody()
                                }
                            }
                        )
                    }
                }
            )
            addView(createSpacer(10))
            addView(
                FlowLayout(this@AdministrativeDivisionQueryActivity).apply {
                    // Each chip carries its own text to ClickAction with selector 27.
                    items.forEach { item ->
                        addView(
                            UiHelper.chip(this@AdministrativeDivisionQueryActivity, item, ClickAction(this@AdministrativeDivisionQueryActivity, 27, item))
                        )
                    }
                }
            )
        }
    }

    /**
     * Resolves the trimmed query to one entry, sets all three selection fields from its code,
     * records the query in history and rebuilds.
     */
    fun search() {
        val key = queryText.trim()
        if (key.isEmpty()) {
            ToastUtils.show(this, "请输入行政区划名称", 1500L)
            return
        }
        // An exact name match wins over a substring match. Otherwise the first entry in allEntries
        // whose name contains the key, case-sensitively, is taken, so list order decides ties.
        val match = allEntries.firstOrNull { it.name() == key }
            ?: allEntries.firstOrNull { it.name().contains(key, false) }
        if (match == null) {
            unmatchedQuery = key
            refreshBody()
            return
        }
        unmatchedQuery = null
        val code = match.code()
        // The "0000" case must be tested before "00", since every province code also ends in "00"
        // and would otherwise be classed as a city.
        when {
            code.endsWith("0000") -> {
                province = match
                city = null
                district = null
            }
            code.endsWith("00") -> {
                // The parent is found by code prefix. For a city code 440100, the province is the
                // first in provinces whose code starts with "44". If none matches, province is
                // null and the card omits that row.
                province = provinces.firstOrNull { it.code().startsWith(code.take(2)) }
                city = match
                district = null
            }
            else -> {
                province = provinces.firstOrNull { it.code().startsWith(code.take(2)) }
                // For a district code 440106, the city is the first in cities whose code starts
                // with "4401". If that prefix matches no city, city stays null.
                city = cities.firstOrNull { it.code().startsWith(code.take(4)) }
                district = match
            }
        }
        // Stores the matched name rather than the typed text, so a partial query such as "广州" is
        // saved as the full name it resolved to. The typed key is used only when the name is
        // empty.
        saveHistory(match.name().ifEmpty { key })
        refreshBody()
    }

    /**
     * Copies text as plain text and shows a toast naming the label, for example "已复制行政区划代码". Blank
     * text only shows a notice and leaves the clipboard untouched.
     */
    fun copyToClipboard(text: String, label: String) {
        val copySignature = label
        val copyMessage = "已复制$copySignature"
        if (text.isBlank()) {
            ToastUtils.show(this, "暂无可复制的内容", 1500L)
            return
        }
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
            setPrimaryClip(ClipData.newPlainText("query", text))
        }
        ToastUtils.show(this, copyMessage, 1500L)
    }

    /**
     * Looks up an entry whose code equals the picker item's id. Returns null for a null item or
     * when no entry matches.
     */
    fun findEntryByCode(dbCode: PickerItem?): SharedPrefsProvider? {
        if (dbCode == null) return null
        return allEntries.firstOrNull { it.code() == dbCode.id }
    }
}
