/*
 * Runs a foreground service that shows a draggable time readout, starting at "00:00:00", above
 * other apps and refreshes it from a java.util.Timer. onCreate registers the notification channel
 * and calls startForeground. onStartCommand handles SHOW, which builds the view and window and
 * starts the Timer; UPDATE_SETTINGS, which restyles the views and restarts the Timer; and
 * UPDATE_LOCKED, which switches touch pass-through. Each action first reloads settings from the
 * floating_time_prefs file, so callers must write those preferences before they send the intent.
 * The window references live from a successful SHOW until onDestroy.
 */
package com.dorvitra.master.service

import overlay.DragTouchListener
import overlay.NotificationChannelFactory
import overlay.TimerTickTask
import common.CallbackScheduler
import E8.ColorUtils
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.IBinder
import android.provider.Settings
import android.view.Gravity
import android.widget.LinearLayout
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import d9.MathUtils
import compat.BuildHelper
import java.util.Timer

class FloatingTimeService : Service() {

    lateinit var windowManager: WindowManager
    /**
     * These window references are set together in SHOW and cleared together in onDestroy, and the
     * methods that use them check for null first.
     */
    var overlayLayout: LinearLayout? = null
    var timeView: TextView? = null
    var layoutParams: WindowManager.LayoutParams? = null
    /**
     * Stays null until startTicker first runs and becomes null again in onDestroy; startTicker
     * swaps in a new Timer on every call.
     */
    var ticker: Timer? = null

    // 配置选项
    var showMilliseconds = false
    /**
     * Set to true after SHOW is handled, including on the missing-permission path that calls
     * stopSelf. It gates both update actions.
     */
    var isShowing = false
    var isBackgroundTransparent = false
    var textColor = "#FFFFFF"
    var textSize = 16f
    var isLocked = false

    /**
     * Nothing in this class writes the drag state; DragTouchListener receives this service along
     * with the params.
     */
    var lastWindowX = 0
    var lastWindowY = 0
    var touchDownRawX = 0f
    var touchDownRawY = 0f

    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        // Loading here means the fields hold stored values even before the first action arrives.
        loadPreferences()
        
        // Notification channels exist only from API 26, so the channel is registered there before
        // startForeground posts the notification.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            BuildHelper.prepareChannels()
            manager.createNotificationChannel(NotificationChannelFactory.createTimeChannel())
        }
        
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        // Tapping the notification opens the launcher activity. FLAG_IMMUTABLE is needed on newer
        // API levels, and FLAG_UPDATE_CURRENT refreshes an existing intent with request code 0.
        val pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        
        val notification = (if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannelFactory.createTimeNotificationBuilder(this)
        } else Notification.Builder(this))
            .setSmallIcon(android.R.drawable.ic_menu_myplaces)
            .setContentTitle("悬浮时间运行中")
            .setContentText("拖动调整位置，锁定后可点击背后内容")
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .build()
            
        // A service started with startForegroundService has to call startForeground soon after it
        // starts.
        startForeground(1001, notification)
    }

    /**
     * The suppressed lint check concerns the touch listener set on the layout below, which has no
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This runs on the main thread. Under START_STICKY, a system restart delivers a null
        // intent, which matches no branch.
        when (intent?.action) {
            ACTION_SHOW -> {
                // A repeated SHOW while the overlay is visible is ignored, so only one window and
                // one Timer exist.
                if (!isShowing) {
                    loadPreferences()
                    // Adding the overlay window fails without the draw-over-other-apps grant, so
                    // the service stops instead.
                    if (!Settings.canDrawOverlays(this)) {
                        Toast.makeText(this, "缺少悬浮窗权限", Toast.LENGTH_SHORT).show()
                        stopSelf()
                    } else {
                        timeView = TextView(this).apply {
                            text = "00:00:00"
                            // parseColor throws on a malformed stored string; in that case the
                            // text falls back to white.
                            setTextColor(try { Color.parseColor(textColor) } catch (e: Exception) { Color.WHITE })
                            setTextSize(this@FloatingTimeService.textSize)
                            setTypeface(Typeface.create("monospace", Typeface.NORMAL))
                            gravity = Gravity.CENTER
                        }

                        val layout = LinearLayout(this).apply {
                            orientation = LinearLayout.VERTICAL
                            setPadding(dpToPx(12), dpToPx(7), dpToPx(12), dpToPx(7))
                            // UPDATE_SETTINGS repeats this background block, so the two copies
                            // must change together.
                            background = if (isBackgroundTransparent) {
                                null
                            } else {
                                GradientDrawable().apply {
                                    setColor(ColorUtils.toColorInt(0xE6000000))
                                    cornerRadius = dpToPx(12).toFloat()
                                }
                            }
                            addView(timeView)
                        }

                        // Uses the overlay type for the API level, plus flags that keep key input
                        // and outside touches with the apps behind. LAYOUT_NO_LIMITS lets the
                        // window extend past the screen edges.
                        val params = WindowManager.LayoutParams(
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                            PixelFormat.TRANSLUCENT
                        ).apply {
                            // With top-left gravity, x and y are offsets from that corner. The
                            // stored position defaults to (100, 100) and is clamped because it may
                            // come from another orientation.
                            gravity = Gravity.START or Gravity.TOP
                            val prefs = getSharedPreferences("floating_time_prefs", MODE_PRIVATE)
                            x = prefs.getInt("window_x", 100)
                            y = prefs.getInt("window_y", 100)
                            clampToScreen(this)
                        }

                        layout.setOnTouchListener(DragTouchListener(this, 3, params))

                        windowManager.addView(layout, params)
                        overlayLayout = layout
                        layoutParams = params
                        // The window is added with the unlocked flags, and the stored lock is
                        // applied only now because applyLockFlags needs both references assigned.
                        if (isLocked) applyLockFlags()
                        // The Timer starts after the views exist, so its first immediate run finds
                        // timeView set.
                        startTicker()
                    }
                    isShowing = true
                    getSharedPreferences("floating_time_prefs", MODE_PRIVATE).edit().putBoolean("is_floating_window_showing", true).apply()
                    CallbackScheduler.notifyStateChanged()
                }
            }
            ACTION_UPDATE_SETTINGS -> {
                if (isShowing) {
                    loadPreferences()
                    // isShowing can be true with no views after a SHOW that lacked the permission;
                    // these checks skip the restyle then.
                    if (overlayLayout != null && timeView != null) {
                        overlayLayout?.apply {
                            background = if (isBackgroundTransparent) {
                                null
                            } else {
                                GradientDrawable().apply {
                                    setColor(ColorUtils.toColorInt(0xE6000000))
                                    cornerRadius = dpToPx(12).toFloat()
                                }
                            }
                        }
                        timeView?.apply {
                            setTextColor(try { Color.parseColor(textColor) } catch (e: Exception) { Color.WHITE })
                            setTextSize(this@FloatingTimeService.textSize)
                        }
                        // Restarting the Timer is how a changed show_milliseconds period takes
                        // effect, since the period is fixed when a task is scheduled.
                        startTicker()
                    }
                }
            }
            ACTION_UPDATE_LOCKED -> {
                if (isShowing) {
                    loadPreferences()
                    applyLockFlags()
                }
            }
        }
        return START_STICKY
    }

    /**
     * Keys here are snake_case except isLocked. A missing key falls back to its default, and a
     * null string falls back to white.
     */
    fun loadPreferences() {
        val prefs = getSharedPreferences("floating_time_prefs", MODE_PRIVATE)
        showMilliseconds = prefs.getBoolean("show_milliseconds", false)
        isBackgroundTransparent = prefs.getBoolean("is_background_transparent", false)
        textColor = prefs.getString("text_color", "#FFFFFF") ?: "#FFFFFF"
        textSize = prefs.getFloat("text_size", 16f)
        isLocked = prefs.getBoolean("isLocked", false)
    }

    /**
     * This overwrites the whole flags value, so each branch must name every flag the window needs.
     * NOT_TOUCHABLE makes the overlay ignore all touches, drags included. It returns early before
     * SHOW has built the window.
     */
    fun applyLockFlags() {
        if (overlayLayout == null || layoutParams == null) return
        
        if (isLocked) {
            // 锁定模式：添加 NOT_FOCUSABLE + NOT_TOUCHABLE (Pass through，允许穿透到后方应用)
            layoutParams!!.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or 
                                   WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or 
                                   WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                                   WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        } else {
            // 默认模式：FLAG_NOT_FOCUSABLE + FLAG_NOT_TOUCH_MODAL + FLAG_LAYOUT_NO_LIMITS
            layoutParams!!.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or 
                                   WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or 
                                   WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        }
        
        // updateViewLayout throws for a detached view. The error is ignored, but layoutParams
        // keeps the new flags.
        try {
            windowManager.updateViewLayout(overlayLayout, layoutParams)
        } catch (e: Exception) {}
    }

    /**
     * Takes the window bounds on API 30 and later, or the real display size before that. It then
     * passes x to MathUtils.clamp with bounds 0 and width minus 90 dp, and y with 0 and height
     * minus 40 dp. For example, 1080×2400 px at density 3 gives 810 and 2280. maxOf keeps a bound
     * at 0 on tiny screens, and an exception skips the rest.
     */
    fun clampToScreen(params: WindowManager.LayoutParams) {
        try {
            val screenWidth: Int
            val screenHeight: Int

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                val metrics = windowManager.currentWindowMetrics
                val bounds = metrics.bounds
                screenWidth = bounds.width()
                screenHeight = bounds.height()
            } else {
                val dm = android.util.DisplayMetrics()
                windowManager.defaultDisplay.getRealMetrics(dm)
                screenWidth = dm.widthPixels
                screenHeight = dm.heightPixels
            }

            params.x = MathUtils.clamp(params.x, 0, maxOf(0, screenWidth - dpToPx(90)))
            params.y = MathUtils.clamp(params.y, 0, maxOf(0, screenHeight - dpToPx(40)))
        } catch (e: Exception) {}
    }

    /**
     * After rotation or a size change, the saved position is clamped again and applied, but only
     * while an overlay exists.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        overlayLayout?.let {
            layoutParams?.let { lp ->
                clampToScreen(lp)
                try {
                    windowManager.updateViewLayout(it, lp)
                } catch (e: Exception) {}
            }
        }
    }

    /**
     * Cancelling first means repeated calls never leave two Timers running, and a cancelled Timer
     * cannot be reused, so a new one is made. The period is 10 ms when milliseconds are shown and
     * 1000 ms otherwise, and the first run starts with no delay. Timer tasks run on the Timer's
     * own background thread, not the main thread.
     */
    fun startTicker() {
        ticker?.cancel()
        ticker = Timer()
        val period = if (showMilliseconds) 10L else 1000L
        ticker?.scheduleAtFixedRate(TimerTickTask(this, 1), 0, period)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        // cancel stops future runs, but a run already in progress is allowed to finish.
        ticker?.cancel()
        ticker = null
        // The attachment check skips removeView when SHOW never added the window.
        if (overlayLayout?.isAttachedToWindow == true) {
            try { windowManager.removeView(overlayLayout) } catch (e: Exception) {}
        }
        overlayLayout = null
        timeView = null
        layoutParams = null
        isShowing = false
        // Mirrors the cleared isShowing into the same preference key that SHOW set to true.
        getSharedPreferences("floating_time_prefs", MODE_PRIVATE).edit().putBoolean("is_floating_window_showing", false).apply()
        CallbackScheduler.notifyStateChanged()
    }

    /**
     * Truncates toward zero: 12 dp at density 2.75 is 33 px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    companion object {
        // onStartCommand ignores any action other than these three.
        const val ACTION_SHOW = "com.dorvitra.master.floating_time.SHOW"
        const val ACTION_UPDATE_SETTINGS = "com.dorvitra.master.floating_time.UPDATE_SETTINGS"
        const val ACTION_UPDATE_LOCKED = "com.dorvitra.master.floating_time.UPDATE_LOCKED"
        // Read by FloatingTimeActivity before it starts or stops the service; it was missing here.
        const val NO_FLAGS = 0
    }
}
