/*
 * Runs a foreground service that floats a draggable pointer and a magnifier panel over other apps
 * and reads screen pixels through MediaProjection. onCreate builds both overlay windows,
 * onStartCommand receives the projection grant, and startProjection mirrors the display into a
 * one-image ImageReader. Each frame reaches onImageAvailable on the main-thread handler, which
 * finds the pointer's center, maps it into image coordinates with updateScale, samples an 11x11
 * block for the magnifier and recolors the label. updateOverlayPosition keeps the panel beside the
 * pointer, and onDestroy tears down capture, projection and windows in that order.
 */
package com.dorvitra.master.service

import common.ButtonStyler
import common.ContextHolder
import common.MagnifierView
import overlay.NotificationChannelFactory
import common.PointerTouchListener
import common.PointerView
import common.ProjectionCallback
import common.ResultDataReader
import common.ServiceTask
import compat.BuildHelper
import listener.ColorListener as ClickListener
import util.IoUtils

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import java.util.Locale

class ScreenColorPickerService : Service(), ImageReader.OnImageAvailableListener {
    /**
     * Shared with code outside the service: running is true from onCreate until onDestroy, and
     * callback is cleared when the service is destroyed.
     */
    companion object {
        @Volatile
        var running = false

        @Volatile
        var callback: ClickListener? = null

        @Volatile
        var startedAt: Long = 0
    }

    /**
     * Image callbacks, the projection callback and every delayed task are posted to this
     * main-looper handler, so the view and capture fields are only touched from the main thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the real display size in pixels, read in onCreate and again in startProjection;
     * capture buffers, the initial pointer position and panel clamping all use it.
     */
    val screenSize = Point()
    lateinit var windowManager: WindowManager

    var resultCode = 0
    var resultData: Intent? = null
    var projection: MediaProjection? = null
    var virtualDisplay: VirtualDisplay? = null
    var imageReader: ImageReader? = null
    private var projectionCallback: MediaProjection.Callback? = null

    var overlayView: PointerView? = null
    var overlayParams: WindowManager.LayoutParams? = null
    var floatSize = 0
    var dragActive = false
    var touchStartX = 0f
    var touchStartY = 0f
    var dragStartX = 0
    var dragStartY = 0
    var panelLayout: LinearLayout? = null
    var previewView: MagnifierView? = null
    var colorLabel: TextView? = null
    var panelParams: WindowManager.LayoutParams? = null
    var panelWidth = 0
    var panelHeight = 0
    /**
     * Screen coordinates of the pointer's center; they start at the screen center and are
     * recomputed from the pointer's on-screen location on every frame.
     */
    var pickX = 0
    var pickY = 0
    var frameReady = false
    var captureFlag = false
    /**
     * Mapping from screen coordinates to captured-image coordinates, rewritten by updateScale for
     * each frame; the identity values apply until the first frame.
     */
    var scaleX = 1f
    var scaleY = 1f
    var offsetY = 0
    /**
     * Reused output buffer for getLocationOnScreen so each frame avoids a new allocation.
     */
    val location = IntArray(2)

    val rotationProvider = lazy(ContextHolder(1, this))
    val screenListener = ServiceTask(this, 1)

    override fun onCreate() {
        super.onCreate()
        running = true
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            BuildHelper.prepare()
            mgr.createNotificationChannel(NotificationChannelFactory.createChannel())
        }
        // The notification is posted before the overlay permission check, so the early stopSelf
        // path also runs as a foreground service until it ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ButtonStyler.startForeground(this, createNotification())
        } else {
            startForeground(1002, createNotification())
        }
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, "缺少悬浮窗权限，无法显示取色器", Toast.LENGTH_SHORT).show()
            stopSelf()
            return
        }
        val dm = resources.displayMetrics
        // Sizes are in dp scaled to pixels; at density 2 the pointer is 96 px, the panel 336 px
        // wide and 336 + 88 = 424 px tall, the magnifier being square above the info bar.
        floatSize = (48 * dm.density).toInt()
        panelWidth = (168 * dm.density).toInt()
        val infoBarHeight = (44 * dm.density).toInt()
        panelHeight = panelWidth + infoBarHeight

        // screenSize starts at 0,0 in a new instance, so the real display size is read here before
        // anything is positioned.
        if (screenSize.x <= 0 || screenSize.y <= 0) {
            val display = windowManager.defaultDisplay
            display?.getRealSize(screenSize)
        }
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE

        val sensor = PointerView(this)
        val sensorLp = WindowManager.LayoutParams(
            floatSize, floatSize, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            // Centers the pointer window; on a 1080 px wide screen with a 96 px pointer, x = 540 -
            // 48 = 492, whose center matches pickX = 540 set below.
            x = screenSize.x / 2 - floatSize / 2
            y = screenSize.y / 2 - floatSize / 2
        }

        val previewV = MagnifierView(this)
        val statusLabel = TextView(this).apply {
            textSize = 13f
            gravity = Gravity.CENTER
            setPadding(0, (8 * dm.density).toInt(), 0, (8 * dm.density).toInt())
            setTextColor(Color.WHITE)
            setBackgroundColor(0xCC000000.toInt())
            text = "#000000  (0, 0)"
        }
        colorLabel = statusLabel

        val panel = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(previewV, LinearLayout.LayoutParams(panelWidth, panelWidth))
            addView(statusLabel, LinearLayout.LayoutParams(panelWidth, LinearLayout.LayoutParams.WRAP_CONTENT))
        }

        val panelLp = WindowManager.LayoutParams(
            panelWidth, panelHeight, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.START
        }

        pickX = screenSize.x / 2
        pickY = screenSize.y / 2

        overlayView = sensor
        overlayParams = sensorLp
        previewView = previewV
        panelLayout = panel
        panelParams = panelLp

        // Touch handling for dragging the pointer is delegated to PointerTouchListener; the panel
        // gets no listener.
        sensor.setOnTouchListener(PointerTouchListener(1, this))

        // If either addView fails, the service stops; onDestroy removes only the views that
        // actually got attached.
        try {
            windowManager.addView(sensor, sensorLp)
            windowManager.addView(panel, panelLp)
            updateOverlayPosition()
        } catch (e: Exception) {
            Toast.makeText(this, "悬浮窗创建失败: ${e.message}", Toast.LENGTH_SHORT).show()
            stopSelf()
        }

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A STOP action ends the service without touching the projection extras.
        when (intent?.action) {
            "com.dorvitra.master.screencolor.STOP" -> {
                stopSelf()
                return START_NOT_STICKY
            }
        }

        // The projection starts only when result data is present; a start without it leaves the
        // overlays up with no capture. START_NOT_STICKY means the system does not restart the
        // service with a null intent after killing it.
        val resCode = intent?.getIntExtra("result_code", 0) ?: 0
        val resData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.let { ResultDataReader.read(it) as Intent? }
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra<Intent>("result_data")
        }
        if (resData != null) {
            resultCode = resCode
            resultData = resData
            startProjection(resData, resCode)
        }

        return START_NOT_STICKY
    }


    override fun onBind(intent: Intent?): IBinder? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Work after a configuration change is delayed by 100 ms and runs as ServiceTask variant 0
        // on the main handler.
        handler.postDelayed(ServiceTask(this, 0), 100)
    }

    override fun onDestroy() {
        // Pending delayed tasks are dropped first so none of them runs against capture objects or
        // views released below.
        handler.removeCallbacksAndMessages(null)
        releaseCapture()
        projection?.stop()
        projection = null
        try {
            if (overlayView?.isAttachedToWindow == true) {
                windowManager.removeView(overlayView)
            }
            if (panelLayout?.isAttachedToWindow == true) {
                windowManager.removeView(panelLayout)
            }
        } catch (_: Exception) {}
        overlayView = null
        overlayParams = null
        panelLayout = null
        previewView = null
        colorLabel = null
        panelParams = null
        running = false
        callback = null
        stopForeground(true)
        super.onDestroy()
    }

    /**
     * Any earlier capture, callback and projection are released before the new projection is
     * created, so at most one virtual display feeds this service.
     */
    fun startProjection(data: Intent, resCode: Int) {
        try {
            windowManager.defaultDisplay?.getRealSize(screenSize)
            val dm = resources.displayMetrics

            val mpm = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            releaseCapture()
            projectionCallback?.let { projection?.unregisterCallback(it) }
            projection?.stop()
            projection = mpm.getMediaProjection(resCode, data)
            val cb = ProjectionCallback(this)
            projectionCallback = cb
            projection?.registerCallback(cb, handler)

            // The reader holds only one image, so each frame must be closed before the next one
            // can be acquired.
            imageReader = ImageReader.newInstance(screenSize.x, screenSize.y, PixelFormat.RGBA_8888, 1)
            imageReader!!.setOnImageAvailableListener(this, handler)
            virtualDisplay = projection?.createVirtualDisplay(
                "ScreenColorPicker", screenSize.x, screenSize.y, dm.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader!!.surface, null, handler
            )
            // frameReady is reset so it reports only frames from this projection; ServiceTask
            // variant 2 runs half a second later.
            frameReady = false
            handler.postDelayed(ServiceTask(this, 2), 500)
        } catch (e: Exception) {
            Toast.makeText(this, "启动截屏失败: ${e.message}", Toast.LENGTH_SHORT).show()
            stopSelf()
        }
    }

    override fun onImageAvailable(reader: ImageReader) {
        // Frames from a reader already replaced by resizeCapture or startProjection are ignored.
        if (reader != imageReader) return
        var image: Image? = null
        try {
            image = reader.acquireNextImage() ?: return
            frameReady = true

            val plane = image.planes[0]
            val buffer = plane.buffer
            val rowStride = plane.rowStride
            val pixelGridSize = plane.pixelStride
            val imgWidth = image.width
            val imgHeight = image.height

            overlayView?.getLocationOnScreen(location)
            // The sample point is the pointer window's center in screen coordinates, taken from
            // where the window really is rather than from its layout params.
            pickX = location[0] + floatSize / 2
            pickY = location[1] + floatSize / 2

            updateScale(imgWidth, imgHeight)

            val centerX = (pickX * scaleX).toInt().coerceIn(0, imgWidth - 1)
            // offsetY is subtracted before scaling, then both coordinates are clamped into the
            // image; with a 1080x2400 screen, a 540x1200 frame and pickY 1200, centerY = 600.
            val centerY = ((pickY - offsetY) * scaleY).toInt().coerceIn(0, imgHeight - 1)

            // Sample an 11x11 block around the pointer; pixels outside the image stay transparent
            val bmp = Bitmap.createBitmap(11, 11, Bitmap.Config.ARGB_8888)
            for (dy in -5..5) {
                for (dx in -5..5) {
                    val px = centerX + dx
                    val py = centerY + dy
                    val color = if (px >= 0 && px < imgWidth && py >= 0 && py < imgHeight) {
                        // In RGBA_8888 the first three bytes at each pixel offset are red, green
                        // and blue; alpha is ignored and forced to 255.
                        buffer.position(py * rowStride + px * pixelGridSize)
                        Color.argb(
                            255,
                            buffer.get().toInt() and 0xFF,
                            buffer.get().toInt() and 0xFF,
                            buffer.get().toInt() and 0xFF
                        )
                    } else {
                        0
                    }
                    bmp.setPixel(dx + 5, dy + 5, color)
                }
            }

            previewView?.setPixels(bmp)

            // Index 5,5 is the block's center, dx = dy = 0, which always lies inside the image
            // because of the clamping above.
            val centerColor = bmp.getPixel(5, 5)
            updateColorLabel(centerColor, pickX, pickY)

            IoUtils.reportColor(centerColor, pickX, pickY)
        } catch (_: Exception) {
        } finally {
            image?.close()
        }
    }

    fun updateColorLabel(color: Int, x: Int, y: Int) {
        val lbl = colorLabel ?: return
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        // Masking drops alpha, so 0xFF12AB34 shows as "#12AB34"; coordinates are printed 1-based,
        // so pixel 0,0 reads as (1, 1).
        lbl.text = String.format(Locale.US, "#%06X", 0xFFFFFF and color) + "  (${x + 1}, ${y + 1})"
        // Integer luma weighting: white gives 255 and black text, pure red gives 76 and white
        // text.
        val brightness = (299 * r + 587 * g + 114 * b) / 1000
        lbl.setTextColor(if (brightness > 130) Color.BLACK else Color.WHITE)
        // The label background takes the sampled color at a fixed near-opaque alpha.
        lbl.setBackgroundColor(0xEE000000.toInt() or (color and 0xFFFFFF))
    }

    fun releaseCapture() {
        virtualDisplay?.release()
        virtualDisplay = null
        imageReader?.close()
        imageReader = null
    }

    /**
     * The new reader is installed before the old one is closed, and the display surface is swapped
     * before the resize, so frames always land in a live reader.
     */
    fun resizeCapture(w: Int, h: Int) {
        val vd = virtualDisplay ?: return
        try {
            val dm = resources.displayMetrics
            val newReader = ImageReader.newInstance(w, h, PixelFormat.RGBA_8888, 1)
            newReader.setOnImageAvailableListener(this, handler)
            val oldReader = imageReader
            imageReader = newReader
            oldReader?.close()
            vd.surface = newReader.surface
            vd.resize(w, h, dm.densityDpi)
        } catch (_: Exception) {}
    }

    fun updateScale(imgWidth: Int, imgHeight: Int) {
        val sw = screenSize.x
        val sh = screenSize.y

        // An exact size match means screen and image pixels coincide.
        if (imgWidth == sw && imgHeight == sh) {
            offsetY = 0; scaleX = 1f; scaleY = 1f
            return
        }

        val screenRatio = sw.toFloat() / sh.toFloat()
        val imgRatio = imgWidth.toFloat() / imgHeight.toFloat()

        // Ratios within 0.01 count as a uniform scale, e.g. 1080x2400 against 540x1200 gives 0.5
        // on both axes.
        if (kotlin.math.abs(imgRatio - screenRatio) < 0.01f) {
            offsetY = 0
            scaleX = imgWidth.toFloat() / sw.toFloat()
            scaleY = imgHeight.toFloat() / sh.toFloat()
        } else if (imgWidth == sw) {
            // Same width but a different height: the capture is shifted vertically
            offsetY = (rotationProvider.value as Number).toInt(); scaleX = 1f; scaleY = 1f
        } else {
            // Any other size is scaled independently on each axis, which stretches when the ratios
            // differ.
            offsetY = 0
            scaleX = imgWidth.toFloat() / sw.toFloat()
            scaleY = imgHeight.toFloat() / sh.toFloat()
        }
    }

    fun updateOverlayPosition() {
        val fl = overlayParams ?: return
        val pw = panelParams ?: return
        val dm = resources.displayMetrics
        val sepDp = (8 * dm.density).toInt()
        val half = floatSize / 2
        val floatCx = fl.x + half
        val floatCy = fl.y + half

        // The panel goes to the right of the pointer with an 8 dp gap; at density 2 with the
        // pointer at x = 500, floatCx = 548 and panelX = 548 + 48 + 16 = 612.
        var panelX = floatCx + half + sepDp
        var panelY = floatCy - panelHeight / 2

        // If it would overflow the right edge it flips to the left side; on a 720 px screen 612 +
        // 336 > 720, so panelX = 548 - 48 - 16 - 336 = 148.
        if (panelX + panelWidth > screenSize.x) {
            panelX = floatCx - half - sepDp - panelWidth
        }
        if (panelX < 0) panelX = 0

        val maxPanelY = screenSize.y - panelHeight
        // The panel is vertically centered on the pointer, then clamped so it stays on screen,
        // falling back to 0 when the panel is taller than the screen.
        panelY = panelY.coerceIn(0, if (maxPanelY >= 0) maxPanelY else 0)

        // The window layout is updated only when the position changed and the panel is attached,
        // avoiding redundant calls during drags.
        if (pw.x != panelX || pw.y != panelY) {
            pw.x = panelX
            pw.y = panelY
            val pl = panelLayout
            if (pl?.isAttachedToWindow == true) {
                try {
                    windowManager.updateViewLayout(pl, pw)
                } catch (_: Exception) {}
            }
        }
    }


    fun createNotification(): Notification {
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        // FLAG_IMMUTABLE is combined with FLAG_UPDATE_CURRENT so the tap intent opens the app's
        // launch activity.
        val pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            NotificationChannelFactory.createBuilder(this) else Notification.Builder(this)
        return builder
            .setSmallIcon(android.R.drawable.ic_menu_camera)
            .setContentTitle("屏幕取色器运行中")
            .setContentText("拖动指针取色，点击复制，长按退出")
            .setContentIntent(pi)
            .setOngoing(true)
            .build()
    }
}
