/*
 * Shows a fill-light panel as an overlay window. onCreate starts the foreground notification. Each
 * start command can add the panel, and then repaints it from FillLightConfig. The lightView field
 * is the only record of whether the window exists: it is set when the view is added and cleared
 * when it is removed. The "is_floating_showing" flag in "fill_light_prefs" mirrors that state for
 * other screens to read.
 */
package com.dorvitra.master.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import overlay.NotificationChannelFactory;
import q4.FillLightConfig;
import q4.LightPreviewView;

/**
 * Foreground service that shows the saved fill light in an overlay window. SHOW adds the window,
 * any other command (UPDATE) repaints it from the saved settings; the state is kept in "fill_light_prefs".
 */
public final class FillLightFloatingService extends Service {
    public static final String ACTION_SHOW = "com.dorvitra.master.fill_light.SHOW";
    public WindowManager windowManager;
    public LightPreviewView lightView;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The service goes foreground at creation, before any command arrives, under notification
        // id 1004.
        NotificationChannelFactory.startForeground(this, 1004, "fill_light", "悬浮补光灯", "悬浮补光灯运行中");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        // The null check keeps a repeated SHOW from adding a second window.
        if (ACTION_SHOW.equals(action) && lightView == null) {
            // Without overlay permission, no window is made and the system is told not to restart
            // the service.
            if (NotificationChannelFactory.overlayDenied(this)) return START_NOT_STICKY;
            lightView = new LightPreviewView(this);
            float density = getResources().getDisplayMetrics().density;
            // The size is 160×240 dp converted to pixels; at density 2.0 that is 320×480 px.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams((int) (160 * density), (int) (240 * density),
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            // The panel is pinned to the top corner on the end side of the screen.
            params.gravity = Gravity.TOP | Gravity.END;
            windowManager.addView(lightView, params);
            getSharedPreferences("fill_light_prefs", 0).edit().putBoolean("is_floating_showing", true).apply();
        }
        // Every command repaints the panel once it exists, including the SHOW that just created
        // it, so an UPDATE only needs the new settings saved first.
        if (lightView != null) {
            lightView.setLightColor(FillLightConfig.toLightColor(FillLightConfig.getKelvin(this), FillLightConfig.getBrightness(this), FillLightConfig.getTint(this)));
            lightView.setSoft(FillLightConfig.isSoft(this));
        }
        // After a restart the intent is null, so the action is null and no window is added until a
        // new SHOW arrives.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is removed only if it was added, since removeView on an unattached view would
        // throw.
        if (lightView != null) windowManager.removeView(lightView);
        lightView = null;
        getSharedPreferences("fill_light_prefs", 0).edit().putBoolean("is_floating_showing", false).apply();
    }
}
