/*
 * Builds a Ping tool screen entirely in code. It has a header with back and clear actions, a host
 * input card, a start button, a result card, a history card and a fixed description card, all in a
 * vertical scroll below the header. Every color getter reads darkMode while the views are created,
 * so the palette is fixed once onCreate builds them. Clicks go through ActionClickListener
 * instances that carry this activity and a distinct integer code from 0 to 4. The shown data lives
 * in lastResult and history, and updateResults rebuilds the result and history cards from them,
 * while showPingError returns the button to its idle state and shows an error toast.
 */
package com.dorvitra.master.ui.tools.pingwebsite

import A.LayoutHelper
import helpers.ClientConfig
import A2.LayoutParamsHelper
import theme.ThemeUtils
import C2.LayoutUtils
import base.BaseActivity
import E8.ColorUtils
import E8.DimenUtils
import E8.ToastType
import styling.TextStyler
import ping.ActionClickListener
import ping.PingRecord
import drawables.DrawableUtils
import com.dorvitra.master.R
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import org.json.JSONObject

class PingWebsiteActivity : BaseActivity() {

    /**
     * Delegated to lazy, so the value is produced on the first read of pingClient rather than when
     * the activity is constructed.
     */
    val pingClient by lazy(ClientConfig(17))

    companion object {

        // Reads a field as text and returns an empty string when the key is absent or holds JSON
        // null, since isNull is true in both cases. Without the check, a JSON null would come back
        // from optString on Android as the literal text null. For example, {"ip": null} yields ""
        // for ip.
        fun getJsonString(key: String, json: JSONObject): String =

            if (json.isNull(key)) "" else json.optString(key, "")

    }

    /**
     * Shared accent used for the ping button fill, the copy link text and every history latency
     * label.
     */
    val accentColor = ColorUtils.toColorInt(0xFF00B96B)

    /**
     * Each color getter branches on this flag when it is called, so views already built keep their
     * colors if the flag changes later.
     */
    var darkMode: Boolean = false

    var isPinging: Boolean = false

    /**
     * These view fields are assigned during onCreate. Reading any of them earlier, including
     * calling updateResults or showPingError before onCreate, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var urlInput: EditText

    lateinit var pingBtn: TextView

    lateinit var resultCard: LinearLayout

    lateinit var historyCard: LinearLayout

    /**
     * Refers to the inner container of historyCard, assigned inside its apply block, so
     * updateResults can rebuild rows without indexing into the card's children.
     */
    lateinit var historyList: LinearLayout

    /**
     * Latest result. While it is null the result card stays hidden; otherwise updateResults reads
     * the keys url, ip, max_ms, avg_ms, region and number from it.
     */
    var lastResult: JSONObject? = null

    /**
     * Rendered in list order, one two-line entry per record; an empty list hides the history card.
     */
    val history = mutableListOf<PingRecord>()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Must run before any view is created, because the background, card and text color getters
        // all depend on it.
        darkMode = ThemeUtils.isDarkMode(this)

        val bgColor = getBackgroundColor()

        window.setBackgroundDrawable(ColorDrawable(bgColor))

        window.setBackgroundDrawable(ColorDrawable(bgColor))

        // root stacks the fixed header above the scroll view, so the header stays in place while
        // the cards scroll.
        val root = LinearLayout(this).apply {

            orientation = LinearLayout.VERTICAL

            setBackgroundColor(getBackgroundColor())

        }

        val header = LinearLayout(this).apply {

            orientation = LinearLayout.HORIZONTAL

            gravity = Gravity.CENTER_VERTICAL

            setBackgroundColor(getBackgroundColor())

            // Back icon in a 48dp square touch target, dispatching code 3.
            addView(ImageView(this@PingWebsiteActivity).apply {

                setImageResource(R.drawable.ic_back)

                setColorFilter(getPrimaryTextColor())

                contentDescription = "返回"

                scaleType = ImageView.ScaleType.CENTER

                setOnClickListener(ActionClickListener(this@PingWebsiteActivity, 3))

                layoutParams = LinearLayout.LayoutParams(dp(48), dp(48))

            })

            addView(TextView(this@PingWebsiteActivity).apply {

                text = "Ping 工具"

                textSize = 17f

                typeface = Typeface.DEFAULT_BOLD

                setTextColor(getPrimaryTextColor())

                gravity = Gravity.CENTER

                LayoutHelper.setWeightedParams(

                    0,

                    ViewGroup.LayoutParams.MATCH_PARENT,

                    1f,

                    this

                )

            })

            // Wraps its width and fills the header height, so the weighted title takes whatever
            // width the back icon and this label leave; dispatches code 4.
            addView(TextView(this@PingWebsiteActivity).apply {

                text = "清空"

                textSize = 14f

                setTextColor(getSecondaryTextColor())

                gravity = Gravity.CENTER

                setPadding(dp(8), 0, dp(16), 0)

                setOnClickListener(ActionClickListener(this@PingWebsiteActivity, 4))

                layoutParams = LinearLayout.LayoutParams(

                    ViewGroup.LayoutParams.WRAP_CONTENT,

                    ViewGroup.LayoutParams.MATCH_PARENT

                )

            })

        }

        root.addView(header)

        val scroll = ScrollView(this).apply {

            // With fill-viewport off, content keeps its own measured height instead of stretching
            // when it is shorter than the screen.
            isFillViewport = false

            setBackgroundColor(getBackgroundColor())

        }

        val content = LinearLayout(this).apply {

            orientation = LinearLayout.VERTICAL

            // The 34dp bottom padding leaves room after the last card at the end of the scroll.
            setPadding(dp(16), dp(12), dp(16), dp(34))

        }

        val inputCard = LinearLayout(this).apply {

            orientation = LinearLayout.VERTICAL

            background = DrawableUtils.createRoundedDrawable(this, getCardColor(), 12, 0, 0)

        }

        inputCard.addView(LinearLayout(this).apply {

            orientation = LinearLayout.HORIZONTAL

            gravity = Gravity.CENTER_VERTICAL

            setPadding(dp(16), dp(16), dp(16), dp(8))

            addView(TextView(this@PingWebsiteActivity).apply {

                text = "目标主机"

                textSize = 15f

                typeface = Typeface.DEFAULT_BOLD

                setTextColor(getPrimaryTextColor())

                layoutParams = LinearLayout.LayoutParams(

                    0,

                    ViewGroup.LayoutParams.WRAP_CONTENT,

                    1f

                )

            })

            addView(TextView(this@PingWebsiteActivity).apply {

                text = "帮助"

                textSize = 12f

                setTextColor(getSecondaryTextColor())

                // Dispatches code 0.
                setOnClickListener(ActionClickListener(this@PingWebsiteActivity, 0))

            })

        })

        // Kept as a field so the entered host can be read later. It is single-line with
        // suggestions turned off, so hostnames and IPs are neither autocorrected nor wrapped.
        urlInput = EditText(this).apply {

            textSize = 15f

            setTextColor(getPrimaryTextColor())

            setHintTextColor(getSecondaryTextColor())

            hint = "输入 IP 或域名"

            inputType =

                InputType.TYPE_CLASS_TEXT or

                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

            isSingleLine = true

            background = DrawableUtils.createRoundedDrawable(

                this,

                ColorUtils.toColorInt(

                    if (darkMode) 0xFF1D2129

                    else 0xFFF5F7FB

                ),

                8,

                0,

                0

            )

            setPadding(dp(12), dp(12), dp(12), dp(12))

            layoutParams = LinearLayout.LayoutParams(

                ViewGroup.LayoutParams.MATCH_PARENT,

                dp(44)

            )

        }

        inputCard.addView(LinearLayout(this).apply {

            orientation = LinearLayout.VERTICAL

            setPadding(dp(16), 0, dp(16), dp(16))

            addView(urlInput)

        })

        content.addView(inputCard)

        // Stored as a field because showPingError restores its text, alpha and enabled state; code
        // 1 is its click action.
        pingBtn = TextView(this).apply {

            TextStyler.applyTextWithColor(

                this,

                "开始 Ping",

                15f,

                Typeface.DEFAULT_BOLD,

                0xFFFFFFFF.toInt()

            )

            gravity = Gravity.CENTER

            background = DrawableUtils.createRoundedDrawable(this, accentColor, 12, 0, 0)

            setOnClickListener(ActionClickListener(this@PingWebsiteActivity, 1))

            layoutParams = LinearLayout.LayoutParams(

                ViewGroup.LayoutParams.MATCH_PARENT,

                dp(46)

            ).apply {

                topMargin = dp(12)

            }

        }

        content.addView(pingBtn)

        // Child 0 is the title row with the copy action (code 2), and child 1 is the empty
        // vertical container that updateResults fills. updateResults casts getChildAt(1) to
        // LinearLayout, so inserting a view before it or changing its type breaks that cast.
        resultCard = LinearLayout(this).apply {

            orientation = LinearLayout.VERTICAL

            background = DrawableUtils.createRoundedDrawable(this, getCardColor(), 12, 0, 0)

            addView(LinearLayout(this@PingWebsiteActivity).apply {

                orientation = LinearLayout.HORIZONTAL

                gravity = Gravity.CENTER_VERTICAL

                setPadding(dp(16), dp(16), dp(16), dp(8))

                addView(TextView(this@PingWebsiteActivity).apply {

                    text = "测试结果"

                    textSize = 15f

                    typeface = Typeface.DEFAULT_BOLD

                    setTextColor(getPrimaryTextColor())

                    layoutParams = LinearLayout.LayoutParams(

                        0,

                        ViewGroup.LayoutParams.WRAP_CONTENT,

                        1f

                    )

                })

                addView(TextView(this@PingWebsiteActivity).apply {

                    text = "复制"

                    textSize = 12f

                    setTextColor(accentColor)

                    setOnClickListener(ActionClickListener(this@PingWebsiteActivity, 2))

                })

            })

            addView(LinearLayout(this@PingWebsiteActivity).apply {

                orientation = LinearLayout.VERTICAL

            })

        }

        val spacer1 = View(this)

        LayoutParamsHelper.addSpacer(1, dp(8), spacer1, resultCard, spacer1)

        content.addView(resultCard)

        historyCard = LinearLayout(this).apply {

            orientation = LinearLayout.VERTICAL

            background = DrawableUtils.createRoundedDrawable(this, getCardColor(), 12, 0, 0)

            addView(TextView(this@PingWebsiteActivity).apply {

                text = "历史记录"

                textSize = 15f

                typeface = Typeface.DEFAULT_BOLD

                setTextColor(getPrimaryTextColor())

                setPadding(dp(16), dp(16), dp(16), dp(8))

            })

            addView(LinearLayout(this@PingWebsiteActivity).apply {

                orientation = LinearLayout.VERTICAL

                // Assigned from inside apply so the field refers to this exact container rather
                // than to the card.
                historyList = this

            })

        }

        val spacer2 = View(this)

        LayoutParamsHelper.addSpacer(1, dp(8), spacer2, historyCard, spacer2)

        content.addView(historyCard)

        val descCard = LinearLayout(this).apply {

            orientation = LinearLayout.VERTICAL

            setPadding(dp(16), dp(14), dp(16), dp(14))

            background = DrawableUtils.createRoundedDrawable(this, getCardColor(), 12, 0, 0)

            val desc = "通过 HTTP 请求测量响应延迟作为连通性参考，比传统 ICMP Ping 略高。\n• 输入网站域名或 IP 地址，点击\"开始 Ping\"进行测试\n• 延迟时间越低表示连接越快\n• 某些网站可能禁止 Ping 请求"

            addView(TextView(this@PingWebsiteActivity).apply {

                text = "说明"

                textSize = 13f

                setTextColor(getSecondaryTextColor())

            })

            // A 1-pixel-wide view used only for its 8dp height, as a gap between the heading and
            // the text.
            addView(View(this@PingWebsiteActivity).apply {

                layoutParams = LinearLayout.LayoutParams(1, dp(8))

            })

            addView(TextView(this@PingWebsiteActivity).apply {

                text = desc

                textSize = 12f

                // A line spacing multiplier of 1.6 spreads out the bullet lines of the
                // description.
                setLineSpacing(0f, 1.6f)

                setTextColor(getSecondaryTextColor())

            })

            layoutParams = LinearLayout.LayoutParams(

                ViewGroup.LayoutParams.MATCH_PARENT,

                ViewGroup.LayoutParams.WRAP_CONTENT

            ).apply {

                topMargin = dp(12)

            }

        }

        content.addView(descCard)

        scroll.addView(content)

        // The scroll view is attached last, beneath the header inside root.
        LayoutHelper.addWeighted(1f, ViewGroup.LayoutParams.MATCH_PARENT, 0, root, scroll)

        // Runs before setContentView while lastResult is null and history is empty, so both the
        // result and history cards start as GONE and only the input, button and description show.
        updateResults()

        setContentView(root)

    }

    /**
     * Returns the screen to idle after a failed attempt. It clears the busy flag and restores the
     * original button label, full opacity and clickability, then shows message as an error toast.
     */
    fun showPingError(message: String) {

        isPinging = false

        pingBtn.text = "开始 Ping"

        pingBtn.alpha = 1f

        pingBtn.isEnabled = true

        DimenUtils.showToast(this, message, ToastType.ERROR)

    }

    /**
     * Rebuilds both cards from lastResult and history; call it after changing either, since no
     * view is bound to that data. Each container is cleared before it is refilled, so repeated
     * calls replace rows instead of appending duplicates.
     */
    fun updateResults() {

        resultCard.visibility = if (lastResult != null) View.VISIBLE else View.GONE

        // When lastResult is null the card is only hidden, and its previous rows remain until the
        // next non-null rebuild.
        lastResult?.let { data ->

            // The second child of the result card holds the result rows
            val resultLayout = resultCard.getChildAt(1) as LinearLayout

            resultLayout.removeAllViews()

            // Labels keep a fixed order, and a missing or null key shows an empty value through
            // getJsonString instead of failing.
            val items = listOf(

                "网站地址" to getJsonString("url", data),

                "IP地址" to getJsonString("ip", data),

                "最大延迟" to getJsonString("max_ms", data),

                "平均延迟" to getJsonString("avg_ms", data),

                "服务器地区" to getJsonString("region", data),

                "IP数量" to getJsonString("number", data)

            )

            // With six items, the rows at index 0 to 4 are each followed by a 1dp divider and
            // index 5 is not, giving 11 children in resultLayout.
            items.forEachIndexed { index, (label, value) ->

                resultLayout.addView(

                    LinearLayout(this).apply {

                        orientation = LinearLayout.HORIZONTAL

                        setPadding(dp(16), dp(10), dp(16), dp(10))

                        addView(

                            TextView(this@PingWebsiteActivity).apply {

                                text = label

                                textSize = 13f

                                setTextColor(getSecondaryTextColor())

                                // A fixed 80dp label width lines all the values up in one column.
                                layoutParams = LinearLayout.LayoutParams(

                                    dp(80),

                                    ViewGroup.LayoutParams.WRAP_CONTENT

                                )

                            }

                        )

                        addView(

                            TextView(this@PingWebsiteActivity).apply {

                                text = value

                                textSize = 14f

                                typeface = Typeface.DEFAULT_BOLD

                                setTextColor(getPrimaryTextColor())

                            }

                        )

                    }

                )

                if (index != items.size - 1) {

                    resultLayout.addView(

                        View(this).apply {

                            setBackgroundColor(

                                ColorUtils.toColorInt(

                                    if (darkMode) 0xFF2A2E37

                                    else 0xFFF0F1F3

                                )

                            )

                            layoutParams = LinearLayout.LayoutParams(

                                ViewGroup.LayoutParams.MATCH_PARENT,

                                dp(1)

                            ).apply {

                                // Side margins inset each divider to match the 16dp row padding.
                                leftMargin = dp(16)

                                rightMargin = dp(16)

                            }

                        }

                    )

                }

            }

        }

        // Visibility follows list emptiness on every call, so emptying history and calling this
        // hides the card.
        historyCard.visibility = if (history.isEmpty()) View.GONE else View.VISIBLE

        historyList.removeAllViews()

        // Each record becomes a vertical block: host and latency on the first line, IP and time on
        // the second.
        history.forEach { record ->

            historyList.addView(

                LinearLayout(this).apply {

                    orientation = LinearLayout.VERTICAL

                    setPadding(dp(16), dp(10), dp(16), dp(10))

                    addView(

                        LinearLayout(this@PingWebsiteActivity).apply {

                            orientation = LinearLayout.HORIZONTAL

                            addView(

                                TextView(this@PingWebsiteActivity).apply {

                                    text = record.host

                                    textSize = 14f

                                    typeface = Typeface.DEFAULT_BOLD

                                    setTextColor(getPrimaryTextColor())

                                    // A single line with end truncation keeps a long host from
                                    // pushing the latency label out of the row.
                                    maxLines = 1

                                    LayoutUtils.setEllipsizeWeighted(

                                        this,

                                        TextUtils.TruncateAt.END,

                                        0,

                                        ViewGroup.LayoutParams.WRAP_CONTENT,

                                        1f

                                    )

                                }

                            )

                            addView(

                                TextView(this@PingWebsiteActivity).apply {

                                    TextStyler.applyText(

                                        this,

                                        record.latency,

                                        12f,

                                        Typeface.DEFAULT_BOLD

                                    )

                                    setTextColor(accentColor)

                                }

                            )

                        }

                    )

                    addView(

                        LinearLayout(this@PingWebsiteActivity).apply {

                            orientation = LinearLayout.HORIZONTAL

                            addView(

                                TextView(this@PingWebsiteActivity).apply {

                                    text = "IP: ${record.ip}"

                                    textSize = 12f

                                    setTextColor(getSecondaryTextColor())

                                    maxLines = 1

                                    // The IP is truncated in the same way, so the time label on
                                    // the right keeps its full width.
                                    ellipsize = TextUtils.TruncateAt.END

                                    LayoutHelper.setWeightedParams(

                                        0,

                                        ViewGroup.LayoutParams.WRAP_CONTENT,

                                        1f,

                                        this

                                    )

                                }

                            )

                            addView(

                                TextView(this@PingWebsiteActivity).apply {

                                    text = record.time

                                    textSize = 12f

                                    setTextColor(getSecondaryTextColor())

                                }

                            )

                        }

                    )

                }

            )

        }

    }

    /**
     * In light mode this matches the input field's fill, so the field blends with the page and
     * stands out only on the card.
     */
    fun getBackgroundColor(): Int {

        return if (darkMode) {

            ColorUtils.toColorInt(0xFF0F1115)

        } else {

            ColorUtils.toColorInt(0xFFF5F7FB)

        }

    }

    fun getCardColor(): Int {

        return if (darkMode) {

            ColorUtils.toColorInt(0xFF171A20)

        } else {

            // Light cards use opaque white written directly as an Int rather than through
            // ColorUtils.
            0xFFFFFFFF.toInt()

        }

    }

    fun getPrimaryTextColor(): Int {

        return if (darkMode) {

            ColorUtils.toColorInt(0xFFF3F4F6)

        } else {

            ColorUtils.toColorInt(0xFF1D2129)

        }

    }

    /**
     * Unlike the other getters, both choices go through a single toColorInt call.
     */
    fun getSecondaryTextColor(): Int =

        ColorUtils.toColorInt(if (darkMode) 0xFF9AA4B2 else 0xFF86909C)

    /**
     * Converts dp to pixels by multiplying by the display density and truncating toward zero. At
     * density 2.75, dp(46) computes 126.5 and returns 126. At density 0.75, dp(1) returns 0, so
     * the 1dp dividers would have no height.
     */
    fun dp(value: Int): Int =

        (value * resources.displayMetrics.density).toInt()

}
