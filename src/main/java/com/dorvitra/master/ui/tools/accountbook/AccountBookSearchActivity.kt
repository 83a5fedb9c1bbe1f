/*
 * Builds a search screen for one account book: a keyword field, type and category chips, a start
 * and end date pair and a minimum and maximum amount pair, with a summary line and a results area
 * below. Filter choices are kept in plain string fields on the activity, where an empty string
 * means no restriction. performSearch reads those fields and the three text inputs into a
 * SearchRequest for BookRepository.search. onCreate must build every view before its first
 * performSearch call, because that method reads the lateinit inputs and result views. Categories
 * are requested only after that first search, and buildCategoryChips derives the category strip
 * from allCategories and typeFilter.
 */
package com.dorvitra.master.ui.tools.accountbook

import A.LayoutHelper
import A7.DateClickListener
import A8.EditorActionListener
import theme.ThemeUtils
import B4.FilterClickListener
import B5.SearchResultCallback
import C2.LayoutUtils
import base.BaseActivity
import prefs.PrefsStore
import E8.DimenUtils
import widget.ToolbarView
import K.BackgroundTask
import P2.ActionListener
import P4.ChipClickListener
import U2.BookRepository
import U2.ButtonClickListener
import U2.CategoryItem
import U2.SearchRequest
import U2.SearchScreenCallback
import U2.TextWatcherAdapter
import U2.ThemeColors
import I2.UiFactory
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dorvitra.master.R

class AccountBookSearchActivity : BaseActivity() {

    companion object {
        // Returns the amount in cents, or -1 when the text is not a non-negative number.
        @JvmStatic
        fun parseAmountToCents(s: String): Long {
            val trimmed = s.trim()
            // The negated comparison keeps every value that is not below zero, including 0.0, so
            // zero stays a valid bound distinct from the -1 unset marker.
            val v = trimmed.toDoubleOrNull()?.takeIf { !(it < 0.0) } ?: return -1
            // Math.round turns the value into whole cents, e.g. "12.5" gives 1250.0 and returns
            // 1250.
            return Math.round(v * 100)
        }
    }

    /**
     * Assigned from the book_id extra in onCreate; when that extra is absent the activity finishes
     * without assigning it, and reading it before assignment throws.
     */
    lateinit var bookId: String
    /**
     * Categories for this book, empty until loaded, so a chip strip built before then shows only
     * the 全部 option.
     */
    var allCategories: List<CategoryItem> = emptyList()

    /**
     * Current type choice, one of the values in typeOptions; the empty string matches the 全部 chip
     * and turns off type filtering in buildCategoryChips.
     */
    var typeFilter = ""
    /**
     * Selected category id, empty for 全部; chip values are compared with it to decide which chip is
     * highlighted.
     */
    var categoryId = ""
    /**
     * Date bounds kept as display strings; empty means unset, and the date button then shows its
     * placeholder label in the hint color.
     */
    var startDate = ""
    var endDate = ""

    lateinit var keywordInput: EditText
    lateinit var minInput: EditText
    lateinit var maxInput: EditText
    lateinit var startView: TextView
    lateinit var endView: TextView
    lateinit var categoryRow: LinearLayout
    lateinit var summaryView: TextView
    lateinit var resultsHost: LinearLayout

    /**
     * Handler on the main looper; performSearch removes searchRunnable from it so that a queued
     * run is dropped when a search starts directly.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    val searchRunnable = BackgroundTask(29, this)

    /**
     * Raised by each performSearch and handed to that call's SearchResultCallback, so every
     * request carries a number larger than all earlier ones.
     */
    var requestSerial = 0
    var lastRequestTime = 0L

    /**
     * Builds a fresh ThemeColors from the current theme mode on every call instead of caching one,
     * so each view reads the mode in effect when it is styled.
     */
    fun themeColors(): ThemeColors = ThemeColors(ThemeUtils.themeMode(this), 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a book id there is nothing to search; finish() plus return stops onCreate before
        // any view or lateinit field is set up.
        bookId = intent.getStringExtra("book_id") ?: run {
            finish(); return
        }

        val root = UiFactory.verticalLayout(this).apply {
            setBackgroundColor(themeColors().background)
        }

        root.addView(ToolbarView(this).apply {
            setBackgroundColor(themeColors().background)
            setTitleText("搜索")
            setTitleColor(themeColors().titleText)
            setIconColor(themeColors().titleText)
            onBackClick = ActionListener(10, this@AccountBookSearchActivity)
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(this, 56)))

        val scrollView = ScrollView(this).apply {
            isVerticalScrollBarEnabled = false
        }
        val content = UiFactory.verticalLayout(this).apply {
            setPadding(
                DimenUtils.dpToPx(this@AccountBookSearchActivity, 16),
                0,
                DimenUtils.dpToPx(this@AccountBookSearchActivity, 16),
                DimenUtils.dpToPx(this@AccountBookSearchActivity, 24)
            )
        }
        // The scroll view that holds the content column is added below the toolbar, using params
        // built by LayoutHelper with weight 1f.
        root.addView(scrollView, LayoutHelper.nestWithWeight(1f, ViewGroup.LayoutParams.MATCH_PARENT, 0, content, scrollView))
        setContentView(root)

        val keywordCard = UiFactory.horizontalLayout(this, 16).apply {
            background = UiFactory.roundedBackground(
                this@AccountBookSearchActivity, UiFactory.surfaceColor(themeColors()), 14f, 0, 0
            )
            setPadding(
                UiFactory.dp(this@AccountBookSearchActivity, 14), UiFactory.dp(this@AccountBookSearchActivity, 4),
                UiFactory.dp(this@AccountBookSearchActivity, 8), UiFactory.dp(this@AccountBookSearchActivity, 4)
            )
        }
        keywordCard.addView(UiFactory.icon(this, R.drawable.ic_action_search, 18, themeColors().hintText))
        keywordCard.addView(UiFactory.spacer(this, 8))
        keywordInput = EditText(this).apply {
            hint = "搜索标题 / 备注 / 分类"
            setHintTextColor(themeColors().hintText)
            textSize = 15f
            setTextColor(themeColors().primaryText)
            background = null
            setPadding(0, UiFactory.dp(this@AccountBookSearchActivity, 10), 0, UiFactory.dp(this@AccountBookSearchActivity, 10))
            setSingleLine(true)
            includeFontPadding = false
            // IME_ACTION_SEARCH shows a search key on the soft keyboard, and pressing it reaches
            // the EditorActionListener set on the next line.
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setOnEditorActionListener(EditorActionListener(9, this@AccountBookSearchActivity))
            addTextChangedListener(TextWatcherAdapter(this@AccountBookSearchActivity, 1))
        }
        keywordCard.addView(keywordInput, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        keywordCard.addView(UiFactory.label(
            this, "搜索", 14f, UiFactory.accentColor, true
        ).apply {
            setPadding(UiFactory.dp(this@AccountBookSearchActivity, 10), UiFactory.dp(this@AccountBookSearchActivity, 10), UiFactory.dp(this@AccountBookSearchActivity, 6), UiFactory.dp(this@AccountBookSearchActivity, 10))
            setOnClickListener(ButtonClickListener(this@AccountBookSearchActivity, 1))
        })
        content.addView(keywordCard)

        val filtersCard = createCardLayout().apply {
            setPadding(UiFactory.dp(this@AccountBookSearchActivity, 16), UiFactory.dp(this@AccountBookSearchActivity, 14), UiFactory.dp(this@AccountBookSearchActivity, 16), UiFactory.dp(this@AccountBookSearchActivity, 14))
        }

        filtersCard.addView(UiFactory.horizontalLayout(this, 16).apply {
            addView(UiFactory.label(
                this@AccountBookSearchActivity, "筛选", 15f, themeColors().titleText, true
            ).apply {
                LayoutHelper.setWeightParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f, this)
            })
            addView(UiFactory.label(
                this@AccountBookSearchActivity, "重置", 13f, themeColors().secondaryText
            ).apply {
                setPadding(UiFactory.dp(this@AccountBookSearchActivity, 8), UiFactory.dp(this@AccountBookSearchActivity, 2), UiFactory.dp(this@AccountBookSearchActivity, 2), UiFactory.dp(this@AccountBookSearchActivity, 2))
                setOnClickListener(ButtonClickListener(this@AccountBookSearchActivity, 0))
            })
        })

        filtersCard.addView(createSectionHeader("类型"))
        // Each pair is the filter value sent in the request and the chip label; the empty value is
        // the unfiltered 全部 choice.
        val typeOptions = listOf(Pair("", "全部"), Pair("expense", "支出"), Pair("income", "收入"), Pair("transfer", "转账"))
        // One SearchScreenCallback instance is shared by all type chips, and each chip's listener
        // also carries its own value and view.
        val onTypeSelected = SearchScreenCallback(this, 2)
        val typeRow = UiFactory.horizontalLayout(this, 16)
        for ((value, label) in typeOptions) {
            val chip = TextView(this).apply {
                text = label
                textSize = 13f
                gravity = Gravity.CENTER
                setPadding(UiFactory.dp(this@AccountBookSearchActivity, 14), UiFactory.dp(this@AccountBookSearchActivity, 7), UiFactory.dp(this@AccountBookSearchActivity, 14), UiFactory.dp(this@AccountBookSearchActivity, 7))
            }
            // A chip starts selected only when its value equals typeFilter, which is empty at
            // creation, so 全部 is highlighted first.
            setChipSelected(chip, value == typeFilter)
            chip.setOnClickListener(FilterClickListener(onTypeSelected, value, chip, this, typeOptions, 13))
            typeRow.addView(chip, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginEnd = UiFactory.dp(this@AccountBookSearchActivity, 8) })
        }
        filtersCard.addView(HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            addView(typeRow)
        })

        filtersCard.addView(createSectionHeader("分类"))
        categoryRow = UiFactory.verticalLayout(this)
        // categoryRow puts the chip strip in its own vertical container; allCategories is still
        // empty at this point, so the strip holds only 全部.
        categoryRow.addView(buildCategoryChips())
        filtersCard.addView(categoryRow)

        filtersCard.addView(createSectionHeader("日期区间"))
        val dateRow = UiFactory.horizontalLayout(this, 16)
        // Both date buttons read startDate and endDate, which are still empty here, so they show
        // their placeholder labels in the hint color.
        startView = createDateButton("开始日期", startDate, isStart = true)
        endView = createDateButton("结束日期", endDate, isStart = false)
        dateRow.apply {
            LayoutUtils.addWithWeight(1f, 0, ViewGroup.LayoutParams.WRAP_CONTENT, this, startView)
            addView(UiFactory.spacer(this@AccountBookSearchActivity, 8))
            addView(UiFactory.label(this@AccountBookSearchActivity, "至", 12f, themeColors().hintText, false, Gravity.CENTER))
            addView(UiFactory.spacer(this@AccountBookSearchActivity, 8))
            LayoutUtils.addWithWeight(1f, 0, ViewGroup.LayoutParams.WRAP_CONTENT, this, endView)
        }
        filtersCard.addView(dateRow)

        filtersCard.addView(createSectionHeader("金额区间（元）"))
        val amountRow = UiFactory.horizontalLayout(this, 16)
        minInput = createAmountInput("最低金额")
        maxInput = createAmountInput("最高金额")
        amountRow.apply {
            addView(minInput, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(UiFactory.spacer(this@AccountBookSearchActivity, 8))
            addView(UiFactory.label(this@AccountBookSearchActivity, "至", 12f, themeColors().hintText, false, Gravity.CENTER))
            addView(UiFactory.spacer(this@AccountBookSearchActivity, 8))
            addView(maxInput, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        filtersCard.addView(amountRow)
        content.addView(filtersCard)

        summaryView = UiFactory.label(this, "", 12f, themeColors().secondaryText).apply {
            setPadding(0, UiFactory.dp(this@AccountBookSearchActivity, 2), 0, UiFactory.dp(this@AccountBookSearchActivity, 2))
        }
        content.addView(summaryView)

        resultsHost = UiFactory.verticalLayout(this)
        content.addView(resultsHost)

        // The first search runs with every filter empty and only after all inputs and result views
        // exist; an earlier call would hit uninitialized lateinit fields.
        performSearch()

        // Categories are requested only now, after the first search has already been issued.
        BookRepository.loadCategories(this, bookId, SearchScreenCallback(this, 1))
    }

    fun performSearch() {
        // Drops any queued run of searchRunnable so that it does not start another search right
        // after this one.
        mainHandler.removeCallbacks(searchRunnable)
        val keyword = keywordInput.text.toString().trim()
        val minC = parseAmountToCents(minInput.text.toString())
        val maxC = parseAmountToCents(maxInput.text.toString())
        // Swap the bounds when both are set but entered in reverse order.
        val minCents = when {
            // Example: a minimum of "50" and a maximum of "10" give minC 5000 and maxC 1000, so
            // minCents becomes 1000 and maxCents 5000; if either side is -1, both values pass
            // through unchanged.
            minC >= 0 && maxC >= 0 && minC > maxC -> maxC
            else -> minC
        }
        val maxCents = when {
            minC >= 0 && maxC >= 0 && minC > maxC -> minC
            else -> maxC
        }

        // The pre-increment stores the new value before the asynchronous call starts, and the
        // first search gets serial 1.
        val reqSerial = ++requestSerial
        var col = resultsHost
        // Only an empty results host receives the loading card, so on later searches the previous
        // results stay on screen while the summary shows 查询中….
        if (col.childCount == 0) {
            col.removeAllViews()
            col = createCardLayout().apply {
                setPadding(UiFactory.dp(this@AccountBookSearchActivity, 16), UiFactory.dp(this@AccountBookSearchActivity, 24), UiFactory.dp(this@AccountBookSearchActivity, 16), UiFactory.dp(this@AccountBookSearchActivity, 24))
                addView(UiFactory.label(
                    this@AccountBookSearchActivity, "正在查询…", 13f, themeColors().secondaryText
                ).apply { gravity = Gravity.CENTER })
            }
            resultsHost.addView(col)
        }
        summaryView.text = "查询中…"

        BookRepository.search(
            SearchRequest(
                keyword = keyword,
                type = typeFilter,
                categoryId = categoryId,
                startDate = startDate,
                endDate = endDate,
                minAmountCents = minCents,
                maxAmountCents = maxCents,
                bookId = bookId,
                authToken = PrefsStore.getString(this, "flutter.auth_token"),
            ),
            SearchResultCallback(
                reqSerial,
                this@AccountBookSearchActivity,
                3
            )
        )
    }

    /**
     * This is set when the instance is constructed, while allCategories is still emptyList(), so
     * it starts empty and does not follow later assignments to allCategories.
     */
    var selectedCategory: List<CategoryItem> = allCategories

    fun setChipSelected(tv: TextView, selected: Boolean) {
        // -1 is the color int 0xFFFFFFFF, opaque white, drawn over the accent background;
        // unselected chips use the theme's primary text on the field background.
        tv.setTextColor(if (selected) -1 else themeColors().primaryText)
        tv.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        tv.background = UiFactory.roundedBackground(
            this, if (selected) UiFactory.accentColor else themeColors().fieldBackground, 14f, 0, 0
        )
    }

    /**
     * Builds a new scrolling chip strip on each call rather than updating an existing one.
     */
    fun buildCategoryChips(): HorizontalScrollView {
        // The first option is always the pair ("", 全部); the rest are categories whose type equals
        // typeFilter, or all categories when typeFilter is empty, e.g. typeFilter "income" keeps
        // only income categories.
        val options = listOf(Pair("", "全部")) + allCategories
            .filter { typeFilter.isEmpty() || it.type == typeFilter }
            .map { Pair(it.id, it.name) }
        val row = UiFactory.horizontalLayout(this, 16)
        for ((value, label) in options) {
            val chip = TextView(this).apply {
                text = label
                textSize = 13f
                gravity = Gravity.CENTER
                setPadding(UiFactory.dp(this@AccountBookSearchActivity, 14), UiFactory.dp(this@AccountBookSearchActivity, 7), UiFactory.dp(this@AccountBookSearchActivity, 14), UiFactory.dp(this@AccountBookSearchActivity, 7))
            }
            // If categoryId matches none of the listed options, for example because the type
            // filter hides that category, no chip is highlighted.
            setChipSelected(chip, value == categoryId)
            chip.setOnClickListener(ChipClickListener(this, 21, value))
            row.addView(chip, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginEnd = UiFactory.dp(this@AccountBookSearchActivity, 8) })
        }
        return HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            addView(row)
        }
    }

    fun createAmountInput(hint: String): EditText =
        EditText(this).apply {
            this.hint = hint
            setHintTextColor(themeColors().hintText)
            textSize = 14f
            setTextColor(themeColors().primaryText)
            // The number class with the decimal flag allows a decimal point but not the signed
            // flag, so the keyboard offers no minus sign, and parseAmountToCents still turns
            // negatives into -1.
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
            background = UiFactory.roundedBackground(
                this@AccountBookSearchActivity, themeColors().fieldBackground, 10f, 0, 0
            )
            setPadding(UiFactory.dp(this@AccountBookSearchActivity, 12), UiFactory.dp(this@AccountBookSearchActivity, 10), UiFactory.dp(this@AccountBookSearchActivity, 12), UiFactory.dp(this@AccountBookSearchActivity, 10))
            setSingleLine(true)
            includeFontPadding = false
            addTextChangedListener(TextWatcherAdapter(this@AccountBookSearchActivity, 0))
        }

    /**
     * Refreshes both date buttons from startDate and endDate with the same placeholder and
     * hint-color rule that createDateButton uses at creation.
     */
    fun updateDateLabels() {
        startView.text = startDate.ifEmpty { "开始日期" }
        startView.setTextColor(if (startDate.isEmpty()) themeColors().hintText else themeColors().primaryText)
        endView.text = endDate.ifEmpty { "结束日期" }
        endView.setTextColor(if (endDate.isEmpty()) themeColors().hintText else themeColors().primaryText)
    }

    fun createDateButton(label: String, value: String, isStart: Boolean): TextView =
        UiFactory.label(
            this,
            value.ifEmpty { label },
            13f,
            if (value.isEmpty()) themeColors().hintText else themeColors().primaryText,
        ).apply {
            gravity = Gravity.CENTER
            setPadding(UiFactory.dp(this@AccountBookSearchActivity, 10), UiFactory.dp(this@AccountBookSearchActivity, 10), UiFactory.dp(this@AccountBookSearchActivity, 10), UiFactory.dp(this@AccountBookSearchActivity, 10))
            background = UiFactory.roundedBackground(this@AccountBookSearchActivity, themeColors().fieldBackground, 10f, 0, 0)
            // isStart tells the shared DateClickListener type which bound this button edits.
            setOnClickListener(DateClickListener(this@AccountBookSearchActivity, isStart, 12))
        }

    /**
     * Section titles get 14dp above and 7dp below, which separates the filter groups inside the
     * card.
     */
    fun createSectionHeader(title: String): TextView =
        UiFactory.label(
            this,
            title,
            12f,
            themeColors().secondaryText
        ).apply {
            setPadding(0, UiFactory.dp(this@AccountBookSearchActivity, 14), 0, UiFactory.dp(this@AccountBookSearchActivity, 7))
        }

    fun hideKeyboard() {
        // Clearing focus first removes the cursor from the keyword field, and
        // hideSoftInputFromWindow then closes the keyboard for that field's window; the safe cast
        // skips the call if the service is not an InputMethodManager.
        keywordInput.clearFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(keywordInput.windowToken, 0)
    }

    fun createCardLayout(): LinearLayout =
        UiFactory.createCard(this, themeColors(), 16f).apply {
            (layoutParams as LinearLayout.LayoutParams).apply {
                marginStart = 0; marginEnd = 0
            }
        }
}
