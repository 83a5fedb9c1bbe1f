/*
 * Builds and runs a network speed-test screen. onCreate reads the saved level and unit from the
 * speed_test preferences and lays out the screen: a toolbar, a ping/download/upload readout row, a
 * gauge with a large speed label, a stability strip, a hint line and a start button. It then calls
 * detectNetwork. All view fields are lateinit and are assigned during onCreate, so updateSpeed,
 * updatePing and updateStats only work after it. Those methods repaint views from shared state
 * (unit, phase, running, pingMs, the speeds and marks), and onResume reloads the preferences and
 * repaints when the unit changed. onDestroy sets the destroyed flag and removes the frame callback
 * from Choreographer.
 */
package com.dorvitra.master.ui.tools.speedtest

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.Choreographer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.WindowInsetsControllerCompat
import base.BaseActivity
import com.dorvitra.master.R
import frame.FrameCallbackTicker
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import listener.StartBookkeepingListener
import okhttp3.OkHttpClient
import speed.BrandDetector
import speed.NetworkUpdate
import speed.SpeedPreset
import speed.ToolbarAction
import theme.ThemeUtils
import E8.ColorUtils
import common.StringDecoder
import widget.GaugeView
import widget.StabilityView
import widget.ToolbarView

class SpeedTestActivity : BaseActivity() {

    /**
     * The presets list is indexed by level, which comes from the speed_test preferences, so its
     * size bounds that index. onCreate clamps the stored value into 0..2, and onResume ignores any
     * value outside it.
     */
    companion object {
        @JvmField
        val presets = listOf(
            SpeedPreset("basic", "", "", 5000L, 3),
            SpeedPreset("mid", "", "", 12000L, 4),
            SpeedPreset("high", "", "20 \u79d2 \u00b7 8 \u8fde\u63a5\uff08\u5343\u5146\u4ee5\u4e0a\uff09", 20000L, 8),
        )

        // Mean of the lowest 30 % of the samples, at least two of them.
        @JvmStatic
        fun trimmedAverage(samples: ConcurrentLinkedQueue<Double>): Double {
            // sortedWith copies the queue's current contents into a new ascending list, so the
            // queue itself is left unordered and unchanged.
            val sorted = samples.sortedWith(naturalOrder())
            // Worked numbers: 10 samples give keep 3 (the mean of the three smallest), 5 samples
            // give 1.5, truncated to 1 and raised to 2, and 1 sample gives keep 2.
            val keep = maxOf(2, (sorted.size * 0.3).toInt())
            // The minOf stops subList from running past the end when there are fewer samples than
            // keep. For a single sample the result is that sample, and for an empty queue it is
            // the average of an empty list, which is NaN.
            return sorted.subList(0, minOf(keep, sorted.size)).average()
        }
    }

    val C_BUTTON = ColorUtils.color(4279547027L)
    val highlight = ColorUtils.color(4294262591L)
    val C_GOOD = ColorUtils.color(4278233200L)
    val C_WARN = ColorUtils.color(4294947840L)
    val C_LIGHT_BG = ColorUtils.color(4294112245L)
    val C_DARK_BG = ColorUtils.color(4279177493L)

    init {
        // Resolved but never stored.
        ColorUtils.color(4279704097L)
    }

    /**
     * Light and dark colours come in pairs and are chosen by the dark flag. For example,
     * textColor() returns C_DARK_TEXT in dark mode and C_LIGHT_TEXT otherwise.
     */
    val C_LIGHT_TEXT = ColorUtils.color(4280099113L)
    val C_DARK_TEXT = ColorUtils.color(4294178038L)
    val C_LIGHT_SUB = ColorUtils.color(4287008924L)
    val C_DARK_SUB = ColorUtils.color(4287271065L)

    val testHosts = listOf("", "", "", "")
    var deviceBrand: String = "vivo"
    val testUrls = listOf(StringDecoder.decode(""), StringDecoder.decode(""))
    val uploadSizeMap = mapOf(
        "" to 200 * 1024,
        "" to 10 * 1024 * 1024,
        "" to 100 * 1024 * 1024,
        "" to 800 * 1024 * 1024,
    )
    var unit: String = ""
    var networkType: String = ""
    /**
     * This same instance is what onDestroy removes from Choreographer, so any registration must
     * use this field for the removal to match.
     */
    val frameCallback: FrameCallbackTicker = FrameCallbackTicker(3, this)

    /**
     * One client per activity, with a 10 s connect timeout and 30 s read and write timeouts.
     */
    val httpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    lateinit var bigSpeed: TextView
    lateinit var ssidText: TextView
    lateinit var statPing: TextView
    lateinit var statDown: TextView
    lateinit var statUp: TextView
    lateinit var unitDown: TextView
    lateinit var unitUp: TextView
    lateinit var startBtn: TextView
    lateinit var gaugeView: GaugeView
    lateinit var stabilityView: StabilityView
    lateinit var hintText: TextView
    lateinit var root: LinearLayout
    lateinit var stabilitySection: LinearLayout

    /**
     * running decides the start button text and whether the stability section is shown when
     * updateStats runs.
     */
    var running: Boolean = false
    var progress: Float = 0f

    var pingMs: Double? = null
    var downloadSpeed: Double = 0.0
    var uploadSpeed: Double = 0.0
    var downloadMark: String? = null
    var uploadMark: String? = null

    var startTime: Long = 0L
    var lastTime: Long = 0L
    var elapsedTime: Long = 0L
    /**
     * phase starts at 0. It selects the hint text, hides the hint once it reaches 4 or more, and
     * at 3 makes onResume redraw the gauge from sampleUp instead of sampleDown.
     */
    var phase: Int = 0
    @Volatile var sampleDown: Double = 0.0
    @Volatile var sampleUp: Double = 0.0

    var level: Int = 0
    var ssid: String? = null
    var dark: Boolean = false
    var destroyed: Boolean = false
    var destroyCount: Int = 0

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        dark = ThemeUtils.isDarkMode(this)
        // coerceIn clamps a stored level outside the presets into 0..2, so a stored 7 becomes 2.
        // onResume handles the same case differently and keeps the current level instead.
        level = getSharedPreferences("speed_test", MODE_PRIVATE).getInt("level", 0).coerceIn(0, presets.size - 1)
        unit = getSharedPreferences("speed_test", MODE_PRIVATE).getString("unit", "")?.takeIf { it == "" } ?: ""
        deviceBrand = BrandDetector.detect(this)
        val bg = if (dark) C_DARK_BG else C_LIGHT_BG
        window.setBackgroundDrawable(ColorDrawable(bg))

        // Status bar icons are drawn in the light-background style only when the screen is not in
        // dark mode.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !dark

        root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(bg)
        }

        // The navigation action is built with id 0 and the two extra toolbar actions with ids 1
        // and 2, all bound to this activity.
        root.addView(ToolbarView(this).apply {
            setBackgroundColor(bg)
            title = ""
            backButton()
            toolbarTint = textColor()
            navColor = textColor()
            onNavigate = ToolbarAction(this@SpeedTestActivity, 0)
            addAction(R.drawable.chevron_down, textColor(), "", ToolbarAction(this@SpeedTestActivity, 1))
            addAction(R.drawable.arrow_up_arrow_down, textColor(), "", ToolbarAction(this@SpeedTestActivity, 2))
        }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

        // All three stat columns have width 0 and weight 1, so they split the row evenly. The
        // one-pixel dividers sit between them.
        root.addView(LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            isBaselineAligned = false
            setPadding(dp(16), dp(18), dp(16), 0)

            // The value views are created here, before createStatColumn, because that method
            // configures and adds the views it is given rather than creating them.
            statPing = TextView(this@SpeedTestActivity)
            statDown = TextView(this@SpeedTestActivity)
            statUp = TextView(this@SpeedTestActivity)
            unitDown = createStatLabel(unitText())
            unitUp = createStatLabel(unitText())

            val s1 = createStatLabel("")
            addView(createStatColumn("", R.drawable.link, s1, statPing), LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
            addView(createDivider())
            addView(createStatColumn("", R.drawable.arrow_down, unitDown, statDown), LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
            addView(createDivider())
            addView(createStatColumn("", R.drawable.arrow_up, unitUp, statUp), LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

        // The gauge is a square 78 % of the screen width. On a 1080 px wide screen that is 842 px.
        val gaugeSize = (resources.displayMetrics.widthPixels * 0.78f).toInt()
        root.addView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, dp(52), 0, 0)
            addView(GaugeView(this@SpeedTestActivity).apply {
                setDark(this@SpeedTestActivity.dark)
                gaugeView = this
            }, LinearLayout.LayoutParams(gaugeSize, gaugeSize))

            bigSpeed = TextView(this@SpeedTestActivity).apply {
                text = ""
                textSize = 24f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(textColor())
                gravity = Gravity.CENTER
                includeFontPadding = false
            }
            addView(bigSpeed, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                // The negative top margin pulls the speed label up into the gauge's lower part.
                // For an 842 px gauge, 842 × 0.095 = 79.99 truncates to 79, so the margin is −79
                // px.
                topMargin = -(gaugeSize * 0.095f).toInt()
            })

            ssidText = TextView(this@SpeedTestActivity).apply {
                text = networkType
                textSize = 13f
                setTextColor(if (dark) C_DARK_SUB else C_LIGHT_SUB)
                gravity = Gravity.CENTER
            }
            addView(ssidText, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = dp(8)
            })
        }, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))

        stabilitySection = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(22), dp(20), dp(22), 0)
            addView(TextView(this@SpeedTestActivity).apply {
                text = ""
                textSize = 13f
                setTextColor(if (dark) C_DARK_SUB else C_LIGHT_SUB)
            })
            addView(StabilityView(this@SpeedTestActivity).apply { stabilityView = this }, LinearLayout.LayoutParams(MATCH_PARENT, dp(48)).apply {
                topMargin = dp(10)
            })
            // INVISIBLE rather than GONE keeps the section's space reserved, so showing it during
            // a run does not shift the layout. updateStats toggles it using running.
            visibility = View.INVISIBLE
        }
        root.addView(stabilitySection, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

        hintText = TextView(this).apply {
            // phase is still 0 at this point, so the first branch is the one used. updateStats
            // repeats this same mapping and must be kept in step with it.
            text = when (phase) {
                0 -> "\u6d4b\u901f\u4e2d\u82e5\u540e\u53f0\u4e0b\u8f7d\u5e94\u7528\uff0c\u53ef\u80fd\u5f71\u54cd\u6d4b\u901f\u7ed3\u679c\u3002"
                1 -> ""
                2 -> ""
                3 -> ""
                else -> ""
            }
            textSize = 12f
            setTextColor(if (dark) C_DARK_SUB else C_LIGHT_SUB)
            gravity = Gravity.CENTER
            maxLines = 1
            ellipsize = null
            setPadding(dp(24), dp(20), dp(24), dp(14))
        }
        root.addView(hintText, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

        startBtn = TextView(this).apply {
            text = if (phase == 0) "" else ""
            textSize = 17f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            letterSpacing = 0.06f
            background = GradientDrawable().apply {
                setColor(C_BUTTON)
                setCornerRadius(dp(24).toFloat())
            }
            isClickable = true
            // The listener receives the id 10 and this activity.
            setOnClickListener(StartBookkeepingListener(10, this@SpeedTestActivity))
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, dp(48)).apply {
                leftMargin = dp(16)
                rightMargin = dp(16)
                bottomMargin = dp(16)
            }
        }
        root.addView(startBtn)

        setContentView(root)
        // This runs only after every lateinit view has been assigned, because detectNetwork ends
        // by posting UI work.
        detectNetwork()
    }

    override fun onDestroy() {
        // The flag is set before super.onDestroy, so code that checks destroyed sees true during
        // teardown.
        destroyed = true
        destroyCount++
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        deviceBrand = BrandDetector.detect(this)
        val prefLevel = getSharedPreferences("speed_test", MODE_PRIVATE).getInt("level", 0)
        // A stored level outside the preset indices leaves the current level unchanged instead of
        // clamping it.
        if (prefLevel in presets.indices) {
            level = prefLevel
        }
        val newUnit = getSharedPreferences("speed_test", MODE_PRIVATE).getString("unit", "")?.takeIf { it == "" } ?: ""
        // Views are repainted only when the unit actually changed, and the gauge is redrawn from
        // the last download or upload sample according to phase.
        if (newUnit != unit) {
            unit = newUnit
            updateStats()
            updateSpeed((if (phase == 3) sampleUp else sampleDown).toFloat()) // was updateSpeed(progress): the progress is no speed
        }
    }

    fun updateSpeed(speed: Float) {
        // In the first unit mode the speed is scaled by 0.125, so 80 is shown as 10. Otherwise it
        // is shown unchanged.
        val displaySpeed = if (unit == "") speed * 0.125 else speed.toDouble()
        gaugeView.setSpeed(displaySpeed.toFloat())
        // Zero or negative speeds show "--" instead of a number.
        bigSpeed.text = if (displaySpeed <= 0.0) "--" else "".format(displaySpeed, unitText())
    }

    fun detectNetwork() {
        try {
            // activeNetworkInfo is null when there is no active network. In that case, for a type
            // matching no branch, or when an exception is swallowed, networkType keeps its
            // previous value.
            val info = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            if (info != null) {
                when (info.type) {
                    // For type 0 the label is picked from the subtype, with the listed subtypes
                    // mapped to their own labels and everything else to a default.
                    0 -> networkType = when (info.subtype) {
                        13 -> ""
                        15 -> ""
                        20 -> ""
                        8, 9, 10 -> ""
                        else -> ""
                    }
                    // Types 1 and 9 both produce the same "WLAN" label, and the SSID lookup below
                    // depends on that exact label.
                    1, 9 -> networkType = "WLAN"
                }
            }
        } catch (e: Exception) {
        }
        var found: String? = null
        if (networkType == "WLAN") {
            try {
                // The SSID is read only when either the fine or the coarse location permission is
                // granted. Otherwise found stays null and ssid is cleared.
                if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
                ) {
                    val manager = applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                    val rawSsid = manager?.connectionInfo?.ssid
                    if (rawSsid != null) {
                        // WifiManager returns the SSID wrapped in double quotes, so these are
                        // stripped. Empty names and the "<unknown ssid>" placeholder are then
                        // rejected.
                        val trimmed = rawSsid.removePrefix("\"").removeSuffix("\"")
                        if (trimmed.isNotEmpty() && trimmed != "<unknown ssid>") {
                            found = trimmed
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        ssid = found
        // runOnUiThread runs the update right away when already on the main thread and otherwise
        // posts it there.
        runOnUiThread(NetworkUpdate(this, 1))
    }

    fun updatePing() {
        ssidText.text = networkType
        val ping = pingMs
        // With no ping measured the readout shows "--" in the secondary colour.
        if (ping == null) {
            statPing.text = "--"
            statPing.setTextColor(if (dark) C_DARK_SUB else C_LIGHT_SUB)
            return
        }
        statPing.text = ping.roundToInt().toString()
        // The colour is tested on the unrounded value. 79.6 ms displays as "80" but stays C_GOOD.
        // 150 ms gets C_WARN, and anything of 200 ms or more gets highlight.
        statPing.setTextColor(if (ping < 80.0) C_GOOD else if (ping < 200.0) C_WARN else highlight)
    }

    fun updateStats() {
        unitDown.text = unitText()
        unitUp.text = unitText()
        // The download and upload figures use the same 0.125 scaling as updateSpeed, so the
        // readout row and the gauge agree for either unit.
        statDown.text = if (downloadSpeed <= 0.0) "--" else "".format(if (unit == "") downloadSpeed * 0.125 else downloadSpeed)
        // A non-null mark switches the figure to the highlight colour, whatever the mark's
        // content.
        statDown.setTextColor(downloadMark?.let { highlight } ?: textColor())
        statUp.text = if (uploadSpeed <= 0.0) "--" else "".format(if (unit == "") uploadSpeed * 0.125 else uploadSpeed)
        statUp.setTextColor(uploadMark?.let { highlight } ?: textColor())
        ssidText.text = networkType
        hintText.text = when (phase) {
            0 -> "\u6d4b\u901f\u4e2d\u82e5\u540e\u53f0\u4e0b\u8f7d\u5e94\u7528\uff0c\u53ef\u80fd\u5f71\u54cd\u6d4b\u901f\u7ed3\u679c\u3002"
            1 -> ""
            2 -> ""
            3 -> ""
            else -> ""
        }
        // The hint is GONE from phase 4 onward, freeing its space, and VISIBLE for earlier phases.
        hintText.visibility = if (phase >= 4) View.GONE else View.VISIBLE
        startBtn.text = if (running) "" else if (phase == 0) "" else ""
        // A new background drawable is built on every call with the same colour and 24 dp corner
        // radius as the one set in onCreate.
        startBtn.background = GradientDrawable().apply {
            setColor(C_BUTTON)
            setCornerRadius(dp(24).toFloat())
        }
        stabilitySection.visibility = if (running) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The caller's valueView is reset to "--" and restyled here. Because Android refuses to add a
     * view that already has a parent, each value or unit view can be passed in only once.
     */
    fun createStatColumn(name: String, iconRes: Int, unitView: TextView, valueView: TextView): LinearLayout {
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(LinearLayout(this@SpeedTestActivity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
                addView(ImageView(this@SpeedTestActivity).apply {
                    setImageResource(iconRes)
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    layoutParams = LinearLayout.LayoutParams(dp(16), dp(16))
                })
                addView(TextView(this@SpeedTestActivity).apply {
                    text = name
                    textSize = 12f
                    setTextColor(if (dark) C_DARK_SUB else C_LIGHT_SUB)
                    setPadding(dp(6), 0, 0, 0)
                })
            })
            addView(LinearLayout(this@SpeedTestActivity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
                setPadding(0, dp(12), 0, 0)
                valueView.text = "--"
                valueView.textSize = 20f
                valueView.typeface = Typeface.DEFAULT_BOLD
                valueView.setTextColor(textColor())
                valueView.maxLines = 1
                valueView.includeFontPadding = false
                addView(valueView)
                addView(unitView)
            })
        }
    }

    fun createStatLabel(text: String): TextView {
        return TextView(this).apply {
            this.text = text
            textSize = 12f
            setTextColor(textColor())
            setPadding(dp(6), 0, 0, 0)
            includeFontPadding = false
        }
    }

    fun createDivider(): View {
        return View(this).apply {
            // The divider colour depends on the dark flag, which must already be set when the stat
            // row is built.
            setBackgroundColor(ColorUtils.color(if (dark) 4280954679L else 4293257194L))
            layoutParams = LinearLayout.LayoutParams(dp(1), dp(36)).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        }
    }

    fun textColor() = if (dark) C_DARK_TEXT else C_LIGHT_TEXT
    fun unitText() = if (unit == "") "" else ""
    /**
     * The result is truncated, not rounded. At density 2.75, dp(16) gives 44 and dp(1) gives 2,
     * since 2.75 truncates to 2.
     */
    fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
