/*
 * Shows teleprompter text in an overlay strip and scrolls it on a timer. A SHOW command builds the
 * window and starts the scroller. Every command, once the window exists, reloads the text and
 * speed from "floating_teleprompter_prefs". The scroller reposts itself on
 * CallbackScheduler.handler until scrollView becomes null, and onDestroy also removes it from the
 * handler. The static items list and its load and save helpers keep the saved scripts under the
 * "scripts" key, independent of whether the service is running.
 */
package com.dorvitra.master.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import common.CallbackScheduler;
import overlay.NotificationChannelFactory;

/**
 * Foreground service that shows the teleprompter text in an overlay window and scrolls it on its
 * own (a tap pauses or resumes). SHOW adds the window, UPDATE_SETTINGS rereads text and speed from
 * "floating_teleprompter_prefs". items holds the saved scripts (title, content).
 */
public final class FloatingTeleprompterService extends Service {
    /**
     * Each entry is {title, content}; the list is static, so every caller in the process shares
     * it.
     */
    public static final List<String[]> items = new ArrayList<>();
    public WindowManager windowManager;
    public ScrollView scrollView;
    public TextView textView;
    public int speed;
    public boolean paused;
    /**
     * Ticks every 30 ms and scrolls down by speed pixels unless paused; once scrollView is null it
     * stops reposting, which ends the loop.
     */
    private final Runnable scroller = new Runnable() {
        @Override
        public void run() {
            if (scrollView == null) return;
            if (!paused) scrollView.scrollBy(0, speed);
            // The next tick is posted even while paused, so resuming needs no restart.
            CallbackScheduler.handler.postDelayed(this, 30L);
        }
    };

    /** Reads the saved scripts into items. */
    public static void loadItems(Context context) {
        items.clear();
        try {
            // A missing key reads as "[]", giving an empty list.
            JSONArray array = new JSONArray(context.getSharedPreferences("floating_teleprompter_prefs", 0).getString("scripts", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONArray script = array.getJSONArray(i);
                // Each stored script is a two-element JSON array, in the same order that saveItems
                // writes.
                items.add(new String[]{script.getString(0), script.getString(1)});
            }
        } catch (JSONException ignored) {
            // an unreadable list counts as empty
        }
    }

    public static void saveItems(Context context) {
        JSONArray array = new JSONArray();
        // Writes [[title, content], …], the shape that loadItems reads back.
        for (String[] script : items) array.put(new JSONArray().put(script[0]).put(script[1]));
        context.getSharedPreferences("floating_teleprompter_prefs", 0).edit().putString("scripts", array.toString()).apply();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        NotificationChannelFactory.startForeground(this, 1005, "floating_teleprompter", "悬浮提词器", "悬浮提词器运行中");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        // The scrollView null check means a repeated SHOW neither adds a second window nor starts
        // a second scroller.
        if ("com.dorvitra.master.floating_teleprompter.SHOW".equals(action) && scrollView == null) {
            if (NotificationChannelFactory.overlayDenied(this)) return START_NOT_STICKY;
            float density = getResources().getDisplayMetrics().density;
            textView = new TextView(this);
            textView.setTextColor(0xFFFFFFFF);
            textView.setTextSize(20f);
            textView.setPadding((int) (12 * density), (int) (12 * density), (int) (12 * density), (int) (12 * density));
            // A tap only flips paused; the scroller keeps polling and resumes on the next tick.
            textView.setOnClickListener(v -> paused = !paused);
            scrollView = new ScrollView(this);
            // The background is black with alpha 0xB3, about 70% opaque.
            scrollView.setBackgroundColor(0xB3000000);
            scrollView.addView(textView);
            // The strip is full width and 200 dp tall, at the top of the screen.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, (int) (200 * density),
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP;
            windowManager.addView(scrollView, params);
            // The scroller is started only here, once per created window.
            CallbackScheduler.handler.post(scroller);
            getSharedPreferences("floating_teleprompter_prefs", 0).edit().putBoolean("is_floating_window_showing", true).apply();
            CallbackScheduler.notifyStateChanged();
        }
        // The text and speed are reread on every command. The default speed of 2 px per 30 ms tick
        // is about 67 px per second.
        if (textView != null) {
            SharedPreferences prefs = getSharedPreferences("floating_teleprompter_prefs", 0);
            textView.setText(prefs.getString("teleprompter_text", ""));
            speed = prefs.getInt("scroll_speed", 2);
        }
        // After a restart the intent is null, so no window is rebuilt until a new SHOW arrives.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the views are dropped, so no tick runs against a
        // removed window.
        CallbackScheduler.handler.removeCallbacks(scroller);
        if (scrollView != null) windowManager.removeView(scrollView);
        scrollView = null;
        textView = null;
        getSharedPreferences("floating_teleprompter_prefs", 0).edit().putBoolean("is_floating_window_showing", false).apply();
        CallbackScheduler.notifyStateChanged();
    }
}
