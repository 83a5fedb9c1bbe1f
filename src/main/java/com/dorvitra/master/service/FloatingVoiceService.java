/*
 * Shows the stored voice clips in a draggable overlay panel and plays them with a single
 * MediaPlayer. SHOW builds the panel through showWindow. After that, every command rebuilds the
 * rows through listClips. play and stopPlayback keep player and playingPath in step, and they
 * redraw the rows so the playing clip stays marked. A stop hook registered with CallbackScheduler
 * lets other code end playback. onDestroy unregisters the hook, stops playback, removes the window
 * and clears the shared showing flag.
 */
package com.dorvitra.master.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import common.CallbackScheduler;
import overlay.NotificationChannelFactory;
import store.PrefsStore;
import store.VoiceClip;

/**
 * Foreground service showing the imported clips in a draggable overlay window: tap a clip to play
 * it, tap it again to stop, × closes the window. SHOW adds the window, UPDATE relists the clips.
 * The state is kept in "floating_voice_prefs"/"is_floating_window_showing".
 */
public final class FloatingVoiceService extends Service {
    public static final String ACTION_SHOW = "com.dorvitra.master.floating_voice.SHOW";
    public static final String ACTION_UPDATE = "com.dorvitra.master.floating_voice.UPDATE";
    public WindowManager windowManager;
    public LinearLayout windowView;
    public LinearLayout clipList;
    public MediaPlayer player;
    public String playingPath;
    /**
     * Kept as a field because the header's drag listener moves the window by changing these
     * params.
     */
    private WindowManager.LayoutParams params;
    /**
     * Registered in onCreate and removed in onDestroy, so an outside stop request can end playback
     * while the service lives.
     */
    private final Runnable stopHook = () -> stopPlayback();

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        NotificationChannelFactory.startForeground(this, 1005, "floating_voice", "语音悬浮窗", "语音悬浮窗运行中");
        CallbackScheduler.addStopHook(stopHook);
    }

    /**
     * Truncates toward zero; 12 dp at density 2.75 gives 33 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        // The windowView null check keeps a repeated SHOW from adding a second panel.
        if (ACTION_SHOW.equals(action) && windowView == null) {
            if (NotificationChannelFactory.overlayDenied(this)) return START_NOT_STICKY;
            showWindow();
            getSharedPreferences(PrefsStore.PREFS, 0).edit().putBoolean("is_floating_window_showing", true).apply();
            CallbackScheduler.notifyStateChanged();
        }
        // Any command, UPDATE included, relists the clips once the panel exists.
        if (windowView != null) listClips();
        // The service is not recreated after the system kills it.
        return START_NOT_STICKY;
    }

    private void showWindow() {
        windowView = new LinearLayout(this);
        windowView.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xE6202226);
        bg.setCornerRadius(dp(12));
        windowView.setBackground(bg);
        windowView.setPadding(dp(10), dp(6), dp(10), dp(10));
        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText("语音悬浮窗");
        title.setTextColor(0xFFFFFFFF);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        // The title takes all free width (weight 1), which pushes the × to the right end of the
        // header.
        header.addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
        TextView close = new TextView(this);
        close.setText("×");
        close.setTextSize(20);
        close.setTextColor(0xFFFFFFFF);
        close.setPadding(dp(10), 0, 0, 0);
        // stopSelf leads to onDestroy, which tears down playback and the window.
        close.setOnClickListener(v -> stopSelf());
        header.addView(close);
        windowView.addView(header);
        clipList = new LinearLayout(this);
        clipList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(clipList);
        windowView.addView(scroll, new LinearLayout.LayoutParams(-1, -2));
        // The panel is 180 dp wide with wrap-content height and starts 16 dp from the left and 160
        // dp from the top.
        params = new WindowManager.LayoutParams(dp(180), -2, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = dp(16);
        params.y = dp(160);
        // Holds, in order, the pointer's raw x and y and the window's x and y at touch-down.
        float[] down = new float[4];
        header.setOnTouchListener((v, e) -> {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                down[0] = e.getRawX(); down[1] = e.getRawY(); down[2] = params.x; down[3] = params.y;
            } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // The new position is the start position plus the pointer's travel. For example,
                // touching down at raw x 100 with params.x 44 and moving to 130 gives 74.
                params.x = (int) (down[2] + e.getRawX() - down[0]);
                params.y = (int) (down[3] + e.getRawY() - down[1]);
                windowManager.updateViewLayout(windowView, params);
            }
            // Consuming ACTION_DOWN is what makes the header receive the following move events.
            return true;
        });
        windowManager.addView(windowView, params);
    }

    /** One row per stored clip; the playing one is marked. */
    public void listClips() {
        // Rows are rebuilt from scratch on each call, so the marker follows playingPath.
        clipList.removeAllViews();
        List<VoiceClip> clips = PrefsStore.loadItems(this);
        // With no clips, only the placeholder row is shown, because the loop below adds nothing.
        if (clips.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("暂无语音");
            empty.setTextColor(0xFF9AA0A6);
            empty.setPadding(0, dp(8), 0, 0);
            clipList.addView(empty);
        }
        for (VoiceClip clip : clips) {
            TextView row = new TextView(this);
            // Clips are matched by file path, so two clips with the same path would both show as
            // playing.
            boolean playing = clip.path.equals(playingPath);
            row.setText((playing ? "■ " : "▶ ") + clip.name);
            row.setSingleLine(true);
            row.setTextColor(playing ? 0xFF4D9BFF : 0xFFFFFFFF);
            row.setPadding(0, dp(8), 0, dp(8));
            row.setOnClickListener(v -> play(clip));
            clipList.addView(row);
        }
    }

    /** Plays the clip from its start, or stops it when it is the one playing. */
    public void play(VoiceClip clip) {
        // wasPlaying is read before stopPlayback clears playingPath; tapping the playing clip
        // therefore only stops it.
        boolean wasPlaying = clip.path.equals(playingPath);
        // Any current player is released first, so at most one MediaPlayer exists at a time.
        stopPlayback();
        if (!wasPlaying) {
            try {
                player = new MediaPlayer();
                player.setDataSource(clip.path);
                // Natural completion goes through stopPlayback, which clears the marker and
                // redraws the rows.
                player.setOnCompletionListener(mp -> stopPlayback());
                // prepare is synchronous and runs on the calling thread.
                player.prepare();
                player.start();
                playingPath = clip.path;
            } catch (Exception e) {
                stopPlayback();
                Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
            }
        }
        if (clipList != null) listClips();
    }

    public void stopPlayback() {
        if (player != null) {
            try {
                // stop can throw depending on the player's state; it is ignored so that release
                // still runs.
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
        }
        player = null;
        boolean was = playingPath != null;
        playingPath = null;
        // Rows are redrawn only if a clip was marked and the list still exists.
        if (was && clipList != null) listClips();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The hook is removed first, so an outside stop cannot arrive mid-teardown.
        CallbackScheduler.removeStopHook(stopHook);
        // clipList is cleared before stopPlayback, so no rows are rebuilt for a window about to be
        // removed.
        clipList = null;
        stopPlayback();
        if (windowView != null) windowManager.removeView(windowView);
        windowView = null;
        getSharedPreferences(PrefsStore.PREFS, 0).edit().putBoolean("is_floating_window_showing", false).apply();
        CallbackScheduler.notifyStateChanged();
        super.onDestroy();
    }
}
