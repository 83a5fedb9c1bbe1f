/*
 * Robolectric tests of the music player screen. Music serves two fixed songs at the MediaStore
 * authority, and ShadowMediaPlayer gets either a duration or an exception for each song uri. The
 * tests wait for the scan to list both songs, then play one by tapping its title, seek, pause and
 * clear the list. They also cover a refused permission and a track that fails to open. Playback is
 * checked through the static fields of PlaybackState rather than through the screen's own state.
 */
package com.dorvitra.master.ui.tools.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorvitra.master.R;
import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.starfieldplayer.StarfieldPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.List;

import q7.PlaybackState;

@RunWith(RobolectricTestRunner.class)
public class StarfieldPlayerActivityTest {
    /** The device's music: two songs. */
    public static class Music extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The rows assume a projection of four columns in the order id, title, artist,
            // duration; addRow throws if the value count differs from the column count.
            MatrixCursor rows = new MatrixCursor(projection);
            // 180000 ms shows as 03:00 and 125000 ms as 02:05; ids 1 and 2 match the uris given
            // media info in the tests.
            rows.addRow(new Object[]{1L, "Aurora", "Lumi", 180000L});
            rows.addRow(new Object[]{2L, "Comet", "Nova", 125000L});
            return rows;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static List<String> shown(StarfieldPlayerActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void scansPlaysSkipsAndSeeks() throws Exception {
        // Granted up front so the scan can read the provider without first asking for the
        // permission.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        Robolectric.buildContentProvider(Music.class).create(MediaStore.AUTHORITY);
        Uri songs = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Each song uri is the audio collection uri plus the row id; the player is expected to
        // open that form of uri.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.withAppendedPath(songs, "1")),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.withAppendedPath(songs, "2")),
                new ShadowMediaPlayer.MediaInfo(125000, 0));
        StarfieldPlayerActivity screen = Screens.openFromLauncher(StarfieldPlayerActivity.class);
        // Waits up to 100 rounds of 20 ms, running main-thread work each round, until the count
        // line 共 2 首 appears.
        for (int i = 0; i < 100 && !shown(screen).contains("共 2 首"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shown(screen).toString(), shown(screen).containsAll(List.of("共 2 首", "03:00", "Aurora", "Lumi", "02:05", "Comet")));

        Screens.click(screen, "Comet");
        assertTrue(PlaybackState.isPlaying);
        assertEquals("Comet", screen.titleView.getText().toString());
        assertEquals("Nova", screen.artistView.getText().toString());
        // The title in the playing row takes colorAccent.
        assertEquals(screen.colorAccent, screen.highlightTitle.getCurrentTextColor());

        // 500 must map to 62500 ms, half of Comet's 125000 ms. The seek only happens in
        // onStopTrackingTouch, which the test calls itself because setProgress does not call it.
        screen.seekBar.setProgress(500);
        Shadows.shadowOf(screen.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(screen.seekBar);
        assertEquals(62500, PlaybackState.positionMs);
        // The play button toggles, so this press pauses playback and swaps the icon to
        // ic_play_arrow.
        screen.playButton.performClick();
        assertTrue(!PlaybackState.isPlaying);
        assertEquals(R.drawable.ic_play_arrow, Shadows.shadowOf(screen.playButton.getDrawable()).getCreatedFromResId());

        Screens.click(screen, "清空");
        assertTrue(shown(screen).contains("播放列表已清空，点击重新扫描"));
        // Clearing the list resets the current index to -1, meaning no track is selected.
        assertEquals(-1, PlaybackState.currentIndex);
    }

    @Test
    public void aRefusedPermissionOffersToAskAgain() {
        StarfieldPlayerActivity screen = Screens.openFromLauncher(StarfieldPlayerActivity.class);
        // Sends a denied result for request code 1001; the retry text it shows must start a new
        // permission request with the same code.
        screen.onRequestPermissionsResult(1001, new String[]{"android.permission.READ_MEDIA_AUDIO"}, new int[]{-1});
        Object first = Shadows.shadowOf(screen).getLastRequestedPermission();
        Screens.click(screen, "需要存储权限才能扫描音乐，点击重试");
        assertTrue(first != Shadows.shadowOf(screen).getLastRequestedPermission());
        assertEquals(1001, Shadows.shadowOf(screen).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aTrackThatCannotBePlayedIsToldAndSkipped() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        Robolectric.buildContentProvider(Music.class).create(MediaStore.AUTHORITY);
        Uri songs = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Opening song 1 throws an IOException, so playing Aurora fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.withAppendedPath(songs, "1")),
                new IOException("deleted"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.withAppendedPath(songs, "2")),
                new ShadowMediaPlayer.MediaInfo(125000, 0));
        StarfieldPlayerActivity screen = Screens.openFromLauncher(StarfieldPlayerActivity.class);
        for (int i = 0; i < 100 && !shown(screen).contains("共 2 首"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Screens.click(screen, "Aurora");
        assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
        // After the 播放失败 toast, playback moves on to index 1, Comet, and keeps playing.
        assertEquals(1, PlaybackState.currentIndex);
        assertTrue(PlaybackState.isPlaying);
    }
}
