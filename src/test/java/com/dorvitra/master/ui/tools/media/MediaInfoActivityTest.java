/*
 * Robolectric tests of the media info screen. pick() taps the chooser button and answers the file
 * request with a uri from TestDocs. The screen then reads that uri through the shadow
 * MediaMetadataRetriever, which each test has loaded with either values or an exception. The rows
 * shown and the text copied to the clipboard are compared with values derived from those entries.
 */
package com.dorvitra.master.ui.tools.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.mediainfo.MediaInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaInfoActivityTest {
    private static MediaInfoActivity pick(Uri uri) {
        MediaInfoActivity screen = Screens.openFromLauncher(MediaInfoActivity.class);
        Screens.click(screen, "选择音视频文件");
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        // The screen must ask with request code 4001, and the result is sent back for that same
        // request.
        assertEquals(4001, asked.requestCode);
        Shadows.shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return screen;
    }

    @Test
    public void readsAPickedVideoAndCopiesItsRows() {
        // TestDocs reports a size of 5242880 bytes for this uri, which is shown as 5.00 MB.
        Uri uri = TestDocs.doc("clip.mp4", null);
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri);
        ShadowMediaMetadataRetriever.addMetadata(source, 12, "video/mp4");
        // 3725000 ms is 3725 s, shown as 1:02:05; the 8500000 on the next line shows as 8.50 Mbps.
        ShadowMediaMetadataRetriever.addMetadata(source, 9, "3725000");
        ShadowMediaMetadataRetriever.addMetadata(source, 20, "8500000");
        ShadowMediaMetadataRetriever.addMetadata(source, 17, "yes");
        ShadowMediaMetadataRetriever.addMetadata(source, 18, "1920");
        ShadowMediaMetadataRetriever.addMetadata(source, 19, "1080");
        // 111750 frames over 3725 s gives the 30.0 fps shown in the frames row.
        ShadowMediaMetadataRetriever.addMetadata(source, 32, "111750");
        ShadowMediaMetadataRetriever.addMetadata(source, 7, "Sea");
        // Supplies a 4 × 4 bitmap for the screen's frame request.
        ShadowMediaMetadataRetriever.addFrame(source, -1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        MediaInfoActivity screen = pick(uri);
        List<String> shown = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("clip.mp4", "5.00 MB", "视频", "video/mp4",
                "1:02:05", "8.50 Mbps", "1920 × 1080", "111750 帧 / 30.0 fps", "标题", "Sea")));

        Screens.click(screen, "复制全部信息");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text has one "label: value" per line, starting with file name and size and
        // ending with the title row.
        assertTrue(copied, copied.startsWith("文件名: clip.mp4\n文件大小: 5.00 MB") && copied.endsWith("标题: Sea"));
    }

    @Test
    public void anUnreadableFileShowsTheError() {
        Uri uri = TestDocs.doc("broken.bin", null);
        // Any metadata read of this uri throws, and the screen must show the unsupported-format
        // toast while keeping its empty-state hint.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(
                RuntimeEnvironment.getApplication(), uri), new IllegalArgumentException());
        MediaInfoActivity screen = pick(uri);
        assertEquals("无法读取该文件，可能是不受支持的格式", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("支持查看视频 / 音频文件的编码格式、分辨率、码率、时长等参数"));
    }
}
