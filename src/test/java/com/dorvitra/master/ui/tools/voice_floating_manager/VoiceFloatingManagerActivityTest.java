/*
 * Covers the voice clip manager screen and the floating window service it starts. On the screen
 * side this means importing audio through the system picker, and listing, previewing and removing
 * clips stored through PrefsStore. It also covers the overlay-permission gate before the service
 * is sent ACTION_SHOW. The service is built by hand from the intent the screen sent, so its
 * onStartCommand and onDestroy are called explicitly. After each call the screen's labels are
 * checked to confirm that the screen and the service stay in step.
 */
package com.dorvitra.master.ui.tools.voice_floating_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.dorvitra.master.Screens;
import com.dorvitra.master.service.FloatingVoiceService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import store.PrefsStore;
import store.VoiceClip;

@RunWith(RobolectricTestRunner.class)
public class VoiceFloatingManagerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // Every media source reports a 2000 ms duration and no preparation delay, so previews and
        // service playback can start without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** Picks a local file through the screen's import button, as the system picker would hand it back. */
    private static void importFile(VoiceFloatingManagerActivity screen, String name, String body) throws Exception {
        // The file body is arbitrary text, and only its bytes are compared after the import.
        File file = new File(screen.getCacheDir(), name);
        Files.write(file.toPath(), body.getBytes("UTF-8"));
        Screens.click(screen, "＋ 导入音频");
        Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("audio/*", pick.getType());
        // Answers the picker with a file URI to the written file, then idles the main looper so
        // the import finishes and the list redraws.
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
    }

    private static List<String> texts(Activity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void importedClipsAreListedPreviewedAndRemoved() throws Exception {
        VoiceFloatingManagerActivity screen = Screens.openFromLauncher(VoiceFloatingManagerActivity.class);
        assertTrue(texts(screen).contains("暂无语音"));

        importFile(screen, "hello.mp3", "0123456789");
        List<VoiceClip> stored = PrefsStore.loadItems(screen);
        assertEquals(1, stored.size());
        assertEquals("hello.mp3", stored.get(0).name);
        // The import keeps its own copy at the stored path, holding the same ten bytes that the
        // list shows as 10 B.
        assertEquals("0123456789", new String(Files.readAllBytes(new File(stored.get(0).path).toPath()), "UTF-8"));
        assertTrue(texts(screen).contains("语音列表 (1)"));
        assertTrue(texts(screen).contains("10 B · 点击试听"));

        // Tapping a clip starts its preview, and a second tap stops it and clears
        // currentPlayingPath.
        Screens.click(screen, "hello.mp3");
        assertEquals(stored.get(0).path, screen.currentPlayingPath);
        assertTrue(screen.mediaPlayer.isPlaying());
        assertTrue(texts(screen).contains("正在试听 · 点击停止"));
        Screens.click(screen, "hello.mp3");
        assertNull(screen.currentPlayingPath);

        importFile(screen, "second.m4a", "abc");
        assertTrue(texts(screen).contains("语音列表 (2)"));
        // With two clips listed, the first × belongs to hello.mp3. Removing it also deletes its
        // stored file.
        Screens.click(screen, "×");
        assertEquals(1, PrefsStore.loadItems(screen).size());
        assertEquals("second.m4a", PrefsStore.loadItems(screen).get(0).name);
        assertFalse(new File(stored.get(0).path).exists());

        Screens.click(screen, "清空列表");
        // Clearing asks for confirmation, and the list empties only after the positive button is
        // pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PrefsStore.loadItems(screen).isEmpty());
        assertTrue(texts(screen).contains("暂无语音"));
    }

    @Test
    public void floatingWindowAsksForOverlayPermissionThenPlaysTheClips() throws Exception {
        VoiceFloatingManagerActivity screen = Screens.openFromLauncher(VoiceFloatingManagerActivity.class);
        importFile(screen, "hello.mp3", "0123456789");
        Screens.click(screen, "开启悬浮窗");
        // Without overlay permission, the button opens the overlay settings screen and starts no
        // service.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Shadows.shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(Shadows.shadowOf(app).peekNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        // Resuming after the permission is granted sends ACTION_SHOW to the service and switches
        // the button to its close label.
        new android.app.Instrumentation().callActivityOnResume(screen);
        Intent sent = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(FloatingVoiceService.ACTION_SHOW, sent.getAction());
        assertTrue(texts(screen).contains("关闭悬浮窗"));

        // The service is built from the sent intent, and calling onStartCommand attaches its
        // window. Rows start with ▶ and switch to ■ while their clip plays.
        FloatingVoiceService service = Robolectric.buildService(FloatingVoiceService.class, sent).create().get();
        service.onStartCommand(sent, 0, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(service.windowView.isAttachedToWindow());
        TextView row = Screens.findText(service.windowView, "▶ hello.mp3");
        assertNotNull(row);
        row.performClick();
        assertTrue(service.player.isPlaying());
        assertNotNull(Screens.findText(service.windowView, "■ hello.mp3"));

        Screens.click(screen, "关闭悬浮窗");
        // Closing stops the service, and its player is already null before onDestroy runs.
        // onDestroy is called by hand afterwards and clears the showing flag in
        // floating_voice_prefs.
        assertEquals(FloatingVoiceService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(service.player);
        service.onDestroy();
        assertFalse(app.getSharedPreferences("floating_voice_prefs", 0).getBoolean("is_floating_window_showing", true));
        assertTrue(texts(screen).contains("开启悬浮窗"));
    }

    @Test
    public void closingTheWindowFromItsOwnButtonRefreshesTheScreen() {
        // The permission is granted beforehand, so the first tap starts the service directly.
        ShadowSettings.setCanDrawOverlays(true);
        VoiceFloatingManagerActivity screen = Screens.openFromLauncher(VoiceFloatingManagerActivity.class);
        Screens.click(screen, "开启悬浮窗");
        Intent sent = Shadows.shadowOf(app).getNextStartedService();
        FloatingVoiceService service = Robolectric.buildService(FloatingVoiceService.class, sent).create().get();
        service.onStartCommand(sent, 0, 1);
        assertNotNull(Screens.findText(service.windowView, "暂无语音"));
        Screens.findText(service.windowView, "×").performClick();
        // The window's own × makes the service stop itself. After onDestroy and an idle looper,
        // the screen reports the window as off.
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
        service.onDestroy();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(screen).contains("悬浮窗未开启"));
    }
}
