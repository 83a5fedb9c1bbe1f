/*
 * Implements a quote board screen. onCreate stacks a toolbar, a weighted scrolling column
 * (contentFrame) and a bottom tab bar, then calls reload. reload starts a background thread with
 * the selected tab's category list. fetchQuotes requests one category over HTTP and passes the
 * body to parseAndDecode. parseAndDecode checks errorcode, decrypts an AES-GCM token when data is
 * one, and maps each JSON object through parseQuote into MonthData. renderContent rebuilds
 * contentFrame entirely from the shared fields selectedTab, loading, errorMessage, headerText and
 * quotesByTab, so those fields must be set before it runs. onResume posts a delayed
 * LayoutUpdateTask on the main handler, and onPause and onDestroy remove it.
 */
package com.dorvitra.master.ui.tools.premarketvaluation

import A2.LayoutParamsHelper
import common.LayoutUpdateTask
import common.ClientConfig

import theme.ThemeUtils

import C2.LayoutUtils

import base.BaseActivity

import E8.InsetsHelper
import E8.ColorUtils
import common.StringDecoder

import widget.TabItem
import widget.TabBar
import widget.ToolbarView
import G8.PlaceholderView

import listeners.ButtonClickListener

import ui.UiHelper

import callbacks.ResultCallback

import loaders.PayslipLoader

import market.ActionClickListener
import market.MonthData

import shape.ShapeUtils

import drawables.DrawableUtils

import com.dorvitra.master.R

import a1.SoftwareKeyboardControllerCompat

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import f0.ViewCompat
import f0.InsetsControllerApi30
import f0.InsetsControllerApi26

import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

import k9.OkHttpClient

import org.json.JSONArray
import org.json.JSONObject

import r1.HttpRequestBuilder

/** 行情看板：按分类拉取实时行情，并以卡片形式展示。 */
class PreMarketValuationActivity : BaseActivity() {

    /**
     * Built on first access from ClientConfig(27). decodeToken casts the value to ByteArray, so it
     * must be a byte array of a valid AES key length (16, 24 or 32 bytes), otherwise Cipher.init
     * throws.
     */
    val secretKey = lazy(ClientConfig(27))
    /**
     * The 10-second connect timeout is set on the builder first, then the builder, 15 and SECONDS
     * go to LayoutUtils.createHttpClient, whose return value becomes the client.
     */
    val httpClient: OkHttpClient = OkHttpClient.Builder().let { builder ->
        builder.connectTimeout(10L, TimeUnit.SECONDS)
        LayoutUtils.createHttpClient(builder, 15L, TimeUnit.SECONDS, builder)
    }

    /**
     * Indexes tabs in both reload and renderContent, so it must stay at 0 or 1 because tabs has
     * two entries.
     */
    var selectedTab = 0
    /**
     * reload returns immediately while this is true, so it has to be reset before another load can
     * start. renderContent also reads it to choose between the skeleton and the empty view.
     */
    var loading = false
    /**
     * Shown only when quotesByTab is empty; a non-empty message replaces the empty-state view.
     */
    var errorMessage = ""
    /**
     * Keyed by category string. Cards are drawn in the order of the current tab's list, not in map
     * order, and categories with no entry are skipped.
     */
    var quotesByTab: LinkedHashMap<String, List<MonthData>> = linkedMapOf()
    /**
     * Rendered above the cards when non-empty, cut at the first '+' and then at the first '.',
     * then trimmed.
     */
    var headerText = ""
    /** contentFrame 容器：所有卡片动态添加到这里。 */
    lateinit var contentFrame: LinearLayout
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Keeps the posted task so it can be passed to removeCallbacks later; null means nothing is
     * scheduled.
     */
    var pendingRefresh: LayoutUpdateTask? = null
    /**
     * Read once in onCreate. Every colour helper and card background branches on it.
     */
    var isDark = false

    /**
     * Each pair's second list holds the category codes that are loaded and rendered for that tab.
     * The list order matches the two TabItems given to the tab bar.
     */
    val tabs: List<Pair<String, List<String>>> = listOf(
        Pair("", listOf("全球经济数据", "")),
        Pair("", listOf("", "", "", "", "", ""))
    )

    /**
     * Used by the tab bar. riseColor, fallColor and flatColor below set the ratio line's tone for
     * positive, negative and zero change.
     */
    val accentColor = ColorUtils.toColor(0xFF2F7CF6L)
    val riseColor = ColorUtils.toColor(0xFFF53F3FL)
    val fallColor = ColorUtils.toColor(0xFF00B42AL)
    val flatColor = ColorUtils.toColor(0xFF86909CL)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before backgroundColor() and textColor() are called, because both depend on
        // isDark.
        isDark = ThemeUtils.isDarkMode(this)

        window.setBackgroundDrawable(ColorDrawable(backgroundColor()))
        val decorViewHelper = SoftwareKeyboardControllerCompat(window.decorView)
        // Chooses an insets controller by SDK level. Status bar icons are made light-appearance
        // only in light mode so they contrast with the background.
        val insetsController = if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30(window, decorViewHelper, 1)
        } else if (Build.VERSION.SDK_INT >= 26) {
            InsetsControllerApi26(window, decorViewHelper, 0)
        } else {
            InsetsControllerApi30(window, decorViewHelper, 0)
        }
        insetsController.setAppearanceLightStatusBars(!isDark)

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(backgroundColor())
        }

        root.addView(ToolbarView(this).apply {
            setHeightDp(48)
            setBackgroundColor(backgroundColor())
            setTitle("")
            setTitleColor(textColor())
            setIconColor(textColor())
            onBackClick = ActionClickListener(this@PreMarketValuationActivity, 0)
        })

        val scrollView = ScrollView(this).apply {
            isVerticalScrollBarEnabled = false
        }
        contentFrame = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }
        scrollView.addView(contentFrame)
        // A height of 0 with weight 1 makes the scroll area take all the space left between the
        // toolbar and the tab bar.
        scrollView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f
        )
        root.addView(scrollView)

        // 底部 Tab 栏
        val tabBar = TabBar(this)
        tabBar.setup(
            listOf(
                TabItem(R.drawable.ic_sparkles, ""),
                TabItem(R.drawable.ic_building, "")
            ),
            accentColor,
            isDark,
            selectedTab
        )
        tabBar.setOnTabSelected(ButtonClickListener(28, this))
        // Applies window insets to the tab bar and installs a listener so later inset changes
        // reach it too.
        InsetsHelper.applyWindowInsets(tabBar)
        ViewCompat.setOnApplyWindowInsetsListener(tabBar, ResultCallback(tabBar, 2))
        root.addView(tabBar)

        setContentView(root)
        // The first load passes false, so any earlier state is cleared and the skeleton is shown.
        reload(false)
    }

    override fun onResume() {
        super.onResume()
        // Removes any earlier task before posting a new one, so at most one delayed task (3000 ms)
        // is pending.
        pendingRefresh?.let { mainHandler.removeCallbacks(it) }
        pendingRefresh = LayoutUpdateTask(23, this)
        mainHandler.postDelayed(pendingRefresh!!, 3000)
    }

    override fun onPause() {
        // Clearing the field as well as removing the callback lets onResume start cleanly.
        pendingRefresh?.let { mainHandler.removeCallbacks(it) }
        pendingRefresh = null
        super.onPause()
    }

    override fun onDestroy() {
        pendingRefresh?.let { mainHandler.removeCallbacks(it) }
        pendingRefresh = null
        super.onDestroy()
    }

    /** 在后台线程拉取当前 Tab 全部分类的实时行情；saveState 为 false 时先清空已有数据。 */
    fun reload(saveState: Boolean) {
        // For example, a tab switch during a load returns here without fetching. Otherwise loading
        // is set, the state is optionally cleared, renderContent draws the skeleton (when no
        // quotes are held), and the loader thread starts.
        if (loading) return
        loading = true
        if (!saveState) {
            errorMessage = ""
            headerText = ""
            quotesByTab = linkedMapOf()
        }
        renderContent()

        val codes = tabs[selectedTab].second
        // PayslipLoader receives the current tab's codes, 10 and this activity, and runs on a new
        // thread, off the main looper.
        Thread(PayslipLoader(codes, 10, this)).start()
    }

    /** 请求指定分类的行情并解析为 MonthData 列表；无响应体时返回空列表。 */
    fun fetchQuotes(category: String): List<MonthData> {
        // The category is URL-encoded as UTF-8, so a Chinese name such as 全球经济数据 becomes
        // percent-escaped bytes in the query.
        val url = LayoutParamsHelper.buildUrl(
            StringDecoder.decode(""),
            URLEncoder.encode(category, "UTF-8")
        )
        val requestBuilder = HttpRequestBuilder(7)
        requestBuilder.url(url)
        requestBuilder.get()
        val request = requestBuilder.build()
        // use closes the response even if reading the body throws. A null body yields an empty
        // list. JSON or decryption errors from parseAndDecode propagate to the caller.
        val text = DrawableUtils.executeCall(httpClient, httpClient, request, false).use { resp ->
            resp.body?.string()
        } ?: return emptyList()
        return parseAndDecode(text, category)
    }

    /** 顶层 JSON 解码：errorcode 非 0 时抛出 errmsg；data 可能为令牌字符串、JSON 数组或 JSON 对象。 */
    private fun parseAndDecode(text: String, category: String): List<MonthData> {
        val root = JSONObject(text)
        // A missing errorcode defaults to -1, so it counts as a failure just like a non-zero code.
        // The errmsg text becomes the exception message.
        if (root.optInt("errorcode", -1) != 0) {
            throw IllegalStateException(root.optString("errmsg", ""))
        }
        val data: Any? = root.opt("data")
        val raw = when (data) {
            is String -> if (data.startsWith("")) decodeToken(data) else data
            null -> "[]"
            else -> data.toString()
        }
        val out = mutableListOf<MonthData>()
        val trimmed = raw.trim()
        when {
            // With an array, each object element becomes one quote, and non-object elements are
            // skipped.
            trimmed.startsWith("[") -> {
                val arr = JSONArray(trimmed)
                for (i in 0 until arr.length()) {
                    val obj = arr.optJSONObject(i) ?: continue
                    out.add(parseQuote(obj))
                }
            }
            else -> {
                // With an object, only the array under the requested category key is read. For
                // example, {"全球经济数据":[{..},{..}]} with that category gives two quotes, and a
                // missing key gives an empty list.
                val obj = JSONObject(trimmed)
                val arr = obj.optJSONArray(category)
                if (arr != null) {
                    for (i in 0 until arr.length()) {
                        val o = arr.optJSONObject(i) ?: continue
                        out.add(parseQuote(o))
                    }
                }
            }
        }
        return out
    }

    /** AES-GCM 令牌解码：负载前 12 字节为 IV，其余为密文（含认证标签）。 */
    private fun decodeToken(token: String): String {
        // The token must split on ':' into exactly four parts, and the first two must match fixed
        // markers. Only the fourth part, Base64, is used as the payload.
        val parts = token.trim().split(":")
        require(parts.size == 4 && parts[0] == "" && parts[1] == "") {
            ""
        }
        val cipherFull = Base64.decode(parts[3], Base64.DEFAULT)
        // 28 bytes is the 12-byte IV plus the 16-byte (128-bit) GCM tag, so shorter payloads
        // cannot hold any ciphertext.
        require(cipherFull.size >= 28) { "令牌负载过短" }
        val iv = cipherFull.copyOfRange(0, 12)
        // Holds everything after the IV, which is the ciphertext followed by the tag. A 40-byte
        // payload gives 28 bytes here and 12 bytes of plaintext.
        val tag = cipherFull.copyOfRange(12, cipherFull.size)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(secretKey.value as ByteArray, "AES"), GCMParameterSpec(128, iv))
        // doFinal checks the tag and throws AEADBadTagException if the key or data does not match.
        val out = cipher.doFinal(tag)
        return String(out, Charset.forName("UTF-8"))
    }

    fun renderContent() {
        // Every call discards all views and rebuilds from the current fields, so it is safe to
        // call after any state change.
        contentFrame.removeAllViews()
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(dp(12), dp(8), dp(12), dp(8))
        }

        // Skeleton layout: a header bar, then two cards, each with a title bar and two rows of two
        // cells. It returns early, so the disclaimer is not added.
        if (loading && quotesByTab.isEmpty()) {
            contentFrame.addView(LinearLayout(this@PreMarketValuationActivity).apply {
                orientation = LinearLayout.VERTICAL
                addView(createPlaceholder(4, 150, 12).apply {
                    (layoutParams as LinearLayout.LayoutParams).setMargins(dp(16), dp(6), 0, dp(6))
                })
                repeat(2) {
                    addView(LinearLayout(this@PreMarketValuationActivity).apply {
                        orientation = LinearLayout.VERTICAL
                        background = ShapeUtils.roundedBackground(
                            this,
                            if (isDark) ColorUtils.toColor(0xFF171A20L) else Color.WHITE,
                            12,
                            1,
                            if (isDark) ColorUtils.toColor(0xFF2D3139L) else ColorUtils.toColor(0xFFE5E6EBL)
                        )
                        setPadding(dp(12), dp(12), dp(12), dp(12))
                        addView(createPlaceholder(4, 96, 14))
                        repeat(2) {
                            addView(LinearLayout(this@PreMarketValuationActivity).apply {
                                orientation = LinearLayout.HORIZONTAL
                                repeat(2) { index ->
                                    addView(LinearLayout(this@PreMarketValuationActivity).apply {
                                        orientation = LinearLayout.VERTICAL
                                        addView(createPlaceholder(4, 64, 12))
                                        addView(createPlaceholder(6, 90, 18, 8))
                                        addView(createPlaceholder(4, 48, 11, 6))
                                    }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                                        if (index == 0) rightMargin = dp(8)
                                        // it is the row index from the enclosing repeat, so the
                                        // first row gets a 12dp top gap and the second an 8dp gap.
                                        topMargin = if (it == 0) dp(12) else dp(8)
                                    })
                                }
                            })
                        }
                    }, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { topMargin = dp(8) })
                }
            }, lp)
            return
        }

        if (headerText.isNotEmpty()) {
            contentFrame.addView(TextView(this).apply {
                text = "" + headerText.replace("", " ").substringBefore("+").substringBefore(".").trim()
                textSize = 12f
                setTextColor(if (isDark) ColorUtils.toColor(0xB3FFFFFFL) else ColorUtils.toColor(0xFF86909CL))
                setPadding(dp(16), dp(4), dp(16), dp(4))
            })
        }

        // Only the selected tab's categories are drawn; data held for other categories is ignored.
        val currentCodes = tabs[selectedTab].second
        for (code in currentCodes) {
            val items = quotesByTab[code].orEmpty()
            if (items.isEmpty()) continue
            val card = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                background = ShapeUtils.roundedBackground(
                    this,
                    if (isDark) ColorUtils.toColor(0xFF171A20L) else Color.WHITE,
                    12,
                    1,
                    if (isDark) ColorUtils.toColor(0xFF2D3139L) else ColorUtils.toColor(0xFFE5E6EBL)
                )
                setPadding(dp(12), dp(12), dp(12), dp(12))
            }
            card.addView(TextView(this).apply {
                text = code
                textSize = 15f
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                setTextColor(textColor())
                setPadding(0, 0, 0, dp(10))
            })

            // Places two quotes per row. With 3 items, rows start at 0 and 2. In row 2, column 1
            // has idx 3 >= 3, so a weight-1 blank view fills it and the lone cell stays half
            // width.
            for (row in items.indices step 2) {
                val rowView = LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                }
                for (col in 0 until 2) {
                    val idx = row + col
                    if (idx >= items.size) {
                        LayoutUtils.addWeightedView(0, 1, 1.0f, rowView, View(this))
                        continue
                    }
                    val item = items[idx]
                    val isUp = item.changeRatio > 0
                    val isDown = item.changeRatio < 0
                    val tone = if (isUp) riseColor else if (isDown) fallColor else flatColor
                    val symbol = if (isUp) "" else if (isDown) "" else ""
                    // A zero ratio shows "--" in the flat tone. Because parseQuote maps a missing
                    // or non-numeric ratio to 0.0, those also show "--". Rises get a leading plus
                    // before the formatted value and percent sign.
                    val ratioText = if (item.changeRatio == 0.0) "--" else
                        LayoutUtils.joinParts(if (isUp) "+" else "", String.format("", item.changeRatio), "%")
                    val quoteCard = LinearLayout(this).apply {
                        orientation = LinearLayout.VERTICAL
                        background = ShapeUtils.roundedBackground(
                            this,
                            ColorUtils.toColor(if (isDark) 0xFF25272AL else 0xFFF2F3F5L),
                            10,
                            0,
                            0
                        )
                        setPadding(dp(12), dp(10), dp(12), dp(10))
                    }
                    quoteCard.addView(TextView(this).apply {
                        text = item.name
                        textSize = 13f
                        setTextColor(if (isDark) ColorUtils.toColor(0xB3FFFFFFL) else ColorUtils.toColor(0xFF86909CL))
                        maxLines = 1
                    })
                    quoteCard.addView(TextView(this).apply {
                        // An empty price string falls back to "--".
                        text = item.price.ifEmpty { "--" }
                        textSize = 18f
                        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                        setTextColor(textColor())
                        setPadding(0, dp(4), 0, 0)
                    })
                    val ratioView = TextView(this).apply {
                        LayoutUtils.setStyledText(symbol, " ", ratioText, this, 12f)
                        setTextColor(tone)
                        setPadding(0, dp(2), 0, 0)
                    }
                    // 将涨跌幅文本加入卡片，并取得该卡片在行内的权重布局参数
                    val cellParams = LayoutUtils.weightedParams(1f, 0, LinearLayout.LayoutParams.WRAP_CONTENT, quoteCard, ratioView)
                    // Only the left cell gets the 8dp gutter, and every cell gets an 8dp bottom
                    // gap.
                    if (col == 0) cellParams.rightMargin = dp(8)
                    cellParams.bottomMargin = dp(8)
                    rowView.addView(quoteCard, cellParams)
                }
                card.addView(rowView)
            }
            contentFrame.addView(card, lp)
        }

        // Reached with an empty map only after the skeleton branch, so an error view takes
        // precedence and the empty view is the fallback.
        if (quotesByTab.isEmpty()) {
            if (errorMessage.isNotEmpty()) {
                contentFrame.addView(UiHelper.createErrorView(
                    this,
                    errorMessage,
                    ActionClickListener(this, 1)
                ), lp)
            } else if (!loading) {
                contentFrame.addView(UiHelper.createEmptyView(
                    this,
                    "暂无行情数据",
                    "",
                    ActionClickListener(this, 2)
                ), lp)
            }
        }

        // The disclaimer is added after every rendered state except the loading skeleton.
        contentFrame.addView(TextView(this).apply {
            text = "本工具数据仅供参考，不构成任何投资建议"
            textSize = 11f
            setTextColor(ColorUtils.toColor(if (isDark) 0x99FFFFFFL else 0xFFA9AEB8L))
            gravity = Gravity.CENTER
            setPadding(dp(12), dp(14), dp(12), dp(16))
        })
    }

    /**
     * All sizes are in dp and converted via dp(). topMarginDp defaults to 0 for placeholders with
     * no top gap.
     */
    fun createPlaceholder(radiusDp: Int, fixedWidthDp: Int, fixedHeightDp: Int, topMarginDp: Int = 0): PlaceholderView {
        return PlaceholderView(this, radiusDp).apply {
            layoutParams = LinearLayout.LayoutParams(dp(fixedWidthDp), dp(fixedHeightDp)).apply {
                topMargin = dp(topMarginDp)
            }
        }
    }

    fun backgroundColor() = ColorUtils.toColor(if (isDark) 0xFF0F1115L else 0xFFF5F7FAL)
    fun textColor() = if (isDark) Color.WHITE else ColorUtils.toColor(0xFF1D2129L)
    /**
     * Truncates instead of rounding: at density 2.75, 12dp gives 33 px and 14dp gives 38.5, stored
     * as 38.
     */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    companion object {
        const val DEFAULT_TAB = 0

        /** 从 JSON 中解码行情数据：支持 name / code / price / changeRatio / updateTime 字段。 */
        @JvmStatic
        fun parseQuote(obj: JSONObject): MonthData {
            val name = obj.optString("name")
            val code = if (name.isNotEmpty()) name else obj.optString("code")
            val price = obj.optString("price")
            val ratio = obj.optString("changeRatio").toDoubleOrNull() ?: 0.0
            val time = obj.optString("updateTime")
            return MonthData(ratio, code, price, time)
        }
    }
}
