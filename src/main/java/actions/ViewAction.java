/*
 * invoke serves cases 0 to 2 as a Kotlin function and onClick serves case 3, all on the same
 * activity. preview, the subtitle and the clear dialog share the activity's currentPlayingPath and
 * mediaPlayer. The card's open button goes through requestToggle. That method either runs
 * VoidAction case 0 at once or parks it. An overlay request is only recorded in
 * pendingOverlayRequest. A notification request parks the action in pendingPermissionAction, which
 * ResultCallback case 0 runs after the user answers.
 */
package actions;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.voice_floating_manager.VoiceFloatingManagerActivity;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import common.ApkFiles;
import store.PrefsStore;
import store.VoiceClip;
import widgets.ToastUtils;

/**
 * VoiceFloatingManagerActivity's row and card parts by case: 0 a clip's subtitle (size, or that it
 * is playing); 1 a tap on a clip plays it, or stops it when it is playing; 2 fills the control card
 * (window state, open/close and import buttons); 3 the clear button asks, then empties the list.
 */
public final class ViewAction implements Function1, View.OnClickListener {
    private final VoiceFloatingManagerActivity a;
    private final int n;

    public ViewAction(VoiceFloatingManagerActivity activity, int n) {
        this.a = activity;
        this.n = n;
    }

    @Override
    public Object invoke(Object value) {
        // Only case 0 returns a value (the subtitle text); cases 1 and 2 and any other n return
        // null.
        switch (n) {
            case 0: {
                VoiceClip clip = (VoiceClip) value;
                // The playing clip is matched by path. Other clips show their file size;
                // File.length gives 0 for a file that no longer exists.
                if (clip.path.equals(a.currentPlayingPath)) return "正在试听 · 点击停止";
                return ApkFiles.formatSize(new File(clip.path).length()) + " · 点击试听";
            }
            case 1:
                preview((VoiceClip) value);
                break;
            case 2:
                fillCard((LinearLayout) value);
                break;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only case 3 reacts to clicks; instances with any other n ignore them.
        if (n != 3) return;
        new AlertDialog.Builder(a)
                .setTitle("清空列表")
                .setMessage("移除全部 " + a.voiceItems.size() + " 条语音？")
                .setNegativeButton("取消", null)
                .setPositiveButton("清空", (d, w) -> {
                    // Playback stops before the files are deleted. Each clip's file is then
                    // deleted, ignoring the result, and the stored list is saved empty before the
                    // screen reloads from it.
                    a.stopPlayback(false);
                    for (Object item : a.voiceItems) new File(((VoiceClip) item).path).delete();
                    PrefsStore.saveItems(a, new ArrayList<>());
                    a.reloadState();
                    ToastUtils.show(a, "已清空");
                })
                .show();
    }

    private void preview(VoiceClip clip) {
        // This is read before stopping. A tap on the playing clip therefore only stops it, while a
        // tap on another clip stops the old one and starts this one.
        boolean wasPlaying = clip.path.equals(a.currentPlayingPath);
        a.stopPlayback(false);
        if (!wasPlaying) {
            try {
                MediaPlayer player = new MediaPlayer();
                // The player is stored on the activity before setup, so it is reachable from the
                // activity even if setDataSource or prepare throws.
                a.mediaPlayer = player;
                player.setDataSource(clip.path);
                player.setOnCompletionListener(mp -> a.stopPlayback(true));
                // prepare is synchronous on the calling thread. currentPlayingPath is set only
                // after start succeeds, so a failed clip never shows as playing.
                player.prepare();
                player.start();
                a.currentPlayingPath = clip.path;
            } catch (Exception e) {
                a.stopPlayback(false);
                ToastUtils.show(a, "播放失败");
            }
        }
        // Rebuilding in every outcome refreshes the subtitles, so the stop hint follows whichever
        // clip is now playing.
        a.rebuildContent();
    }

    /**
     * Appends a title, a state line and a button row to the given card; the card is not cleared
     * first.
     */
    private void fillCard(LinearLayout card) {
        boolean showing = a.isFloatingWindowShowing;
        TextView title = new TextView(a);
        title.setText("悬浮窗");
        title.setTextSize(16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(a.isDarkMode ? a.primaryTextColor : a.secondaryTextColor);
        card.addView(title);
        TextView state = new TextView(a);
        state.setText(showing ? "悬浮窗已开启，点按其中的语音即可播放" : "悬浮窗未开启");
        state.setTextSize(13);
        state.setTextColor(a.isDarkMode ? a.outlineColorDark : a.outlineColor);
        state.setPadding(0, a.dpToPx(6), 0, a.dpToPx(12));
        card.addView(state);
        LinearLayout row = new LinearLayout(a);
        // The button label and the state text both come from the single read of
        // isFloatingWindowShowing above, so they always agree.
        row.addView(a.createButton(a.tintColor, -1, this::requestToggle, showing ? "关闭悬浮窗" : "开启悬浮窗"));
        View gap = new View(a);
        row.addView(gap, new LinearLayout.LayoutParams(a.dpToPx(12), 1));
        // The import button delegates to VoidAction case 4, which launches the audio picker.
        row.addView(a.createButton(a.isDarkMode ? a.outlineColorDark : a.outlineColor, 0, new VoidAction(a, 4), "＋ 导入音频"));
        card.addView(row);
    }

    /** Closing runs at once; opening first asks for the overlay permission, then (API 33+) for notifications. */
    private Object requestToggle() {
        // Only opening needs permission. Without overlay permission, the system settings page for
        // this package opens and pendingOverlayRequest records the request, while the toggle
        // itself does not run now.
        if (!a.isFloatingWindowShowing && !Settings.canDrawOverlays(a)) {
            a.pendingOverlayRequest = true;
            a.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + a.getPackageName())));
            return null;
        }
        VoidAction toggle = new VoidAction(a, 0);
        // On API 33 and above, when POST_NOTIFICATIONS is not granted (0 is PERMISSION_GRANTED),
        // the toggle is parked in pendingPermissionAction. ResultCallback case 0 runs it after the
        // answer, whatever that answer is.
        if (!a.isFloatingWindowShowing && Build.VERSION.SDK_INT >= 33 && a.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            a.pendingPermissionAction = toggle;
            a.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            return null;
        }
        // With both checks passed, or when closing, the toggle runs immediately; its invoke
        // returns null.
        return toggle.invoke();
    }
}
