/*
 * Runs a foreground service that puts a small frames-per-second text box above other apps and lets
 * the user drag it. onCreate registers the notification channel and calls startForeground.
 * onStartCommand then handles three intent actions: SHOW builds the view, window params and frame
 * callback; UPDATE_SETTINGS restyles the existing views; UPDATE_LOCKED switches touch
 * pass-through. Each action first reloads style and lock state from the floating_fps_prefs file,
 * so callers must write those preferences before they send the intent. overlayLayout, fpsView and
 * layoutParams are set together in SHOW and cleared together in onDestroy.
 */
package com.dorvitra.master.service

import overlay.DragTouchListener
import overlay.FrameCallbackTicker
import overlay.NotificationChannelFactory
import common.CallbackScheduler
import E8.ColorUtils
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
import android.view.Choreographer
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import d9.MathUtils
import compat.BuildHelper
import java.text.DecimalFormat

class FloatingFpsService : Service() {

    lateinit var windowManager: WindowManager
    /**
     * These three window references are non-null only between a SHOW that passed the permission
     * check and onDestroy, so every method that touches the window checks them first.
     */
    var overlayLayout: LinearLayout? = null
    var fpsView: TextView? = null
    var layoutParams: WindowManager.LayoutParams? = null

    /**
     * SHOW sets this to 0 just before the frame callback is first posted; the callback is built
     * with this service, so it can reach these public counters.
     */
    var lastFrameNanos: Long = 0
    var frameCount: Int = 0
    var currentFps: Double = 0.0

    // 配置选项
    var isBackgroundTransparent = false
    /**
     * When true, applyLockFlags adds FLAG_NOT_TOUCHABLE, so the overlay takes no touches at all,
     * drags included.
     */
    var isLocked = false

    /**
     * Set to true once SHOW has been handled, even on the path where the permission is missing and
     * stopSelf was called; set back to false in onDestroy.
     */
    var isShowing = false

    /**
     * Nothing in this class writes the drag state; DragTouchListener receives this service and the
     * params it needs.
     */
    var lastWindowX = 0
    var lastWindowY = 0
    var touchDownRawX = 0f
    var touchDownRawY = 0f

    /**
     * Gives exactly one decimal place: 59.94 becomes "59.9" and 60 becomes "60.0", the same shape
     * as the "0.0 FPS" placeholder.
     */
    val fpsFormat = DecimalFormat("0.0")

    /**
     * One instance is used for every post, so removeFrameCallback in onDestroy can find it and
     * remove it.
     */
    val frameCallback: FrameCallbackTicker = FrameCallbackTicker(0, this)

        /**
         * These defaults match the fallbacks in loadPreferences. Color.parseColor throws on a
         * malformed string, so every place that applies textColor catches the error and uses
         * white.
         */
        var textColor = "#FFFFFF"
        var textSize = 16f

        override fun onCreate() {
            super.onCreate()
            windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
            loadPreferences()
            
            // Notification channels exist only from API 26, so the channel is created there before
            // startForeground posts the notification.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                BuildHelper.prepareChannels()
                manager.createNotificationChannel(NotificationChannelFactory.createFpsChannel())
            }
            
            // Tapping the notification opens the app's launcher activity. FLAG_IMMUTABLE is needed
            // for PendingIntents on newer API levels, and FLAG_UPDATE_CURRENT refreshes an
            // existing intent that has request code 0.
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            val pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            
            val notification = (if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannelFactory.createFpsNotificationBuilder(this)
            } else Notification.Builder(this))
                .setSmallIcon(android.R.drawable.ic_menu_myplaces)
                .setContentTitle("悬浮帧率运行中")
                .setContentText("实时显示当前应用帧率")
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build()
                
            // On API 26 and later, a service started with startForegroundService has to call
            // startForeground soon after it starts.
            startForeground(1003, notification)
        }

        /**
         * This runs in onCreate and again at the start of every action, so preference edits take
         * effect only when an action arrives. getString may return null, which is why the elvis
         * operator restores white.
         */
        fun loadPreferences() {
            val prefs = getSharedPreferences("floating_fps_prefs", MODE_PRIVATE)
            isBackgroundTransparent = prefs.getBoolean("isBackgroundTransparent", false)
            textColor = prefs.getString("textColor", "#FFFFFF") ?: "#FFFFFF"
            textSize = prefs.getFloat("textSize", 16f)
            isLocked = prefs.getBoolean("isLocked", false)
        }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * This runs on the main thread. Under START_STICKY, a restart after the process is killed
     * delivers a null intent; that matches no branch, so the overlay stays hidden until the next
     * SHOW.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_SHOW -> {
                // A second SHOW while the overlay is up is ignored, so there is only ever one
                // overlay window and one posted callback.
                if (!isShowing) {
                    loadPreferences()
                    // Adding an overlay window without the draw-over-other-apps grant fails, so
                    // the service stops instead of building views.
                    if (!Settings.canDrawOverlays(this)) {
                        Toast.makeText(this, "缺少悬浮窗权限", Toast.LENGTH_SHORT).show()
                        stopSelf()
                    } else {
                        fpsView = TextView(this).apply {
                            text = "0.0 FPS"
                            setTextColor(try { Color.parseColor(textColor) } catch (e: Exception) { Color.WHITE })
                            setTextSize(this@FloatingFpsService.textSize)
                            setTypeface(Typeface.create("monospace", Typeface.NORMAL))
                            gravity = Gravity.CENTER
                        }

                        val layout = LinearLayout(this).apply {
                            orientation = LinearLayout.VERTICAL
                            // dpToPx truncates, so at density 2.75 this padding is 33 px
                            // horizontally and 19 px vertically.
                            setPadding(dpToPx(12), dpToPx(7), dpToPx(12), dpToPx(7))
                            // UPDATE_SETTINGS repeats this background block, so the two copies
                            // must change together.
                            background = if (isBackgroundTransparent) null else {
                                GradientDrawable().apply {
                                    setColor(ColorUtils.toColorInt(0xE6000000))
                                    cornerRadius = dpToPx(12).toFloat()
                                }
                            }
                            addView(fpsView)
                        }

                        // TYPE_APPLICATION_OVERLAY is required for overlays from API 26, and
                        // TYPE_PHONE is used below that. NOT_FOCUSABLE leaves key input with the
                        // app underneath, NOT_TOUCH_MODAL sends touches outside the box to the
                        // windows behind, and LAYOUT_NO_LIMITS lets the window extend past the
                        // screen edges.
                        val params = WindowManager.LayoutParams(
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                            PixelFormat.TRANSLUCENT
                        ).apply {
                            // START or TOP makes x and y offsets from the top-left corner, which
                            // clampToScreen relies on. The saved position defaults to (100, 300)
                            // and is clamped because it may have been stored on another
                            // orientation.
                            gravity = Gravity.START or Gravity.TOP
                            val prefs = getSharedPreferences("floating_fps_prefs", MODE_PRIVATE)
                            x = prefs.getInt("window_x", 100)
                            y = prefs.getInt("window_y", 300)
                            clampToScreen(this)
                        }

                        // The listener holds the same params object that is added to the window
                        // next.
                        layout.setOnTouchListener(DragTouchListener(this, 1, params))
                        windowManager.addView(layout, params)
                        overlayLayout = layout
                        layoutParams = params

                        // The params above always start with the unlocked flags. A stored lock can
                        // only be applied here, after both references are assigned, because
                        // applyLockFlags returns early while either one is null.
                        if (isLocked) {
                            applyLockFlags()
                        }

                        // 启动帧监听
                        lastFrameNanos = 0
                        // Choreographer.getInstance belongs to the calling thread, and this is the
                        // main thread, so the callback is tied to main-thread frames.
                        Choreographer.getInstance().postFrameCallback(frameCallback)
                    }
                    isShowing = true
                    // Mirrors isShowing into preferences; onDestroy writes false to the same key.
                    getSharedPreferences("floating_fps_prefs", MODE_PRIVATE).edit().putBoolean("is_floating_window_showing", true).apply()
                    CallbackScheduler.notifyStateChanged()
                }
            }
            ACTION_UPDATE_SETTINGS -> {
                if (isShowing) {
                    loadPreferences()
                    // isShowing can be true with no views when SHOW ran without the permission, so
                    // these checks stop the restyle from running in that case.
                    if (overlayLayout != null && fpsView != null) {
                        overlayLayout?.apply {
                            background = if (isBackgroundTransparent) null else {
                                GradientDrawable().apply {
                                    setColor(ColorUtils.toColorInt(0xE6000000))
                                    cornerRadius = dpToPx(12).toFloat()
                                }
                            }
                        }
                        fpsView?.apply {
                            setTextColor(try { Color.parseColor(textColor) } catch (e: Exception) { Color.WHITE })
                            setTextSize(this@FloatingFpsService.textSize)
                        }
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
     * This replaces the whole flags value instead of toggling one bit, so each branch must list
     * every flag the window needs. It does nothing before SHOW has built the window.
     */
    fun applyLockFlags() {
        if (overlayLayout == null || layoutParams == null) return
        
        if (isLocked) {
            // 锁定模式：添加 NOT_FOCUSABLE + NOT_TOUCHABLE (Pass through)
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
        
        // updateViewLayout throws if the view is not attached. The error is swallowed, but
        // layoutParams already holds the new flags.
        try {
            windowManager.updateViewLayout(overlayLayout, layoutParams)
        } catch (e: Exception) {}
    }

    /**
     * Rotation or a display-size change can leave the saved position outside the screen, so it is
     * clamped again and applied. Nothing happens while no overlay exists.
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
     * Takes the window bounds on API 30 and later, or the real display size before that. It then
     * passes x to MathUtils.clamp with bounds 0 and width minus 90 dp, and y with 0 and height
     * minus 40 dp. For example, 1080×2400 px at density 3 gives upper bounds of 810 and 2280.
     * maxOf keeps a bound at 0 on screens smaller than the margin, and any exception skips the
     * remaining steps.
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

    override fun onDestroy() {
        super.onDestroy()
        // Removing the callback first means no later frame runs against the views cleared below.
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        // The attachment check skips removeView when SHOW never added the window, for example when
        // the permission was missing.
        if (overlayLayout?.isAttachedToWindow == true) {
            try { windowManager.removeView(overlayLayout) } catch (e: Exception) {}
        }
        overlayLayout = null
        fpsView = null
        layoutParams = null
        isShowing = false
        getSharedPreferences("floating_fps_prefs", MODE_PRIVATE).edit().putBoolean("is_floating_window_showing", false).apply()
        CallbackScheduler.notifyStateChanged()
    }

    /**
     * Truncates toward zero: 7 dp at density 2.75 is 19.25, which becomes 19 px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * onStartCommand ignores any action other than these three.
     */
    companion object {
        const val ACTION_SHOW = "com.dorvitra.master.floating_fps.SHOW"
        const val ACTION_UPDATE_SETTINGS = "com.dorvitra.master.floating_fps.UPDATE_SETTINGS"
        const val ACTION_UPDATE_LOCKED = "com.dorvitra.master.floating_fps.UPDATE_LOCKED"
    }
}
