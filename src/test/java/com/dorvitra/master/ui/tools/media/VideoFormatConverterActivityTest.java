/*
 * Tests the video format converter against a local ContentProvider, Store. Store serves picked
 * files from a cache folder and also answers the gallery's MediaStore inserts and queries. pick
 * registers Store under both authorities, writes each named file, and returns the names to the
 * screen as one ClipData. The first test makes the extractor shadow report an H.264 track for any
 * opened descriptor and checks the remuxed MP4 reaches the gallery. The second registers no track,
 * so conversion stops on the first file.
 */
package com.dorvitra.master.ui.tools.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.videoformatconverter.VideoFormatConverterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoFormatConverterActivityTest {
    /** Picked videos (content://videos.test/NAME, each a small file) and the gallery's MediaStore. */
    public static class Store extends ContentProvider {
        /**
         * Every picked name is a file in this folder; pick creates the folder before writing into
         * it.
         */
        static final File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "store");

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File f = new File(dir, uri.getLastPathSegment());
            // Only mode "r" opens read-only; any other mode opens for writing and creates the file
            // if absent.
            return ParcelFileDescriptor.open(f, mode.equals("r") ? ParcelFileDescriptor.MODE_READ_ONLY
                    : ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row's URI is the collection URI plus the display name, for example the video
            // collection plus /drive.mp4, which is the URI the first test registers its stream on.
            return Uri.withAppendedPath(uri, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // The cursor takes whatever columns were asked for and holds one row with the last
            // path segment. MatrixCursor rejects a row whose length differs from the column count,
            // so this answers single-column projections only.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{uri.getLastPathSegment()});
            return c;
        }

        /**
         * Returning true marks the provider as ready to serve.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static VideoFormatConverterActivity pick(String... names) throws Exception {
        Store.dir.mkdirs();
        // The same class is registered twice, for the picked files' authority and for
        // MediaStore.AUTHORITY, so gallery inserts and queries from the screen also reach Store.
        Robolectric.buildContentProvider(Store.class).create("videos.test");
        Robolectric.buildContentProvider(Store.class).create(MediaStore.AUTHORITY);
        VideoFormatConverterActivity screen = Screens.openFromLauncher(VideoFormatConverterActivity.class);
        Screens.click(screen, "＋ 选择文件");
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        android.content.ClipData clip = null;
        for (String name : names) {
            // Each file holds plain text, not a real container; what the screen reads about tracks
            // comes only from the extractor shadow.
            Files.write(new File(Store.dir, name).toPath(), "not a video".getBytes());
            Uri uri = Uri.parse("content://videos.test/" + name);
            // The first name creates the ClipData and later names are appended, keeping list
            // order, which the merge option follows.
            if (clip == null) clip = android.content.ClipData.newRawUri(name, uri);
            else clip.addItem(new android.content.ClipData.Item(uri));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        Shadows.shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, data);
        return screen;
    }

    @Test
    public void remuxesAnH264SourceIntoTheGallery() throws Exception {
        // Every file descriptor maps to the key "picked", so the track added next is seen
        // whichever picked file the extractor opens.
        DataSource.setFileDescriptorTransform((fd, offset) -> "picked");
        MediaFormat h264 = MediaFormat.createVideoFormat("video/avc", 640, 360);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("picked"), h264, new byte[4096]);
        java.io.ByteArrayOutputStream gallery = new java.io.ByteArrayOutputStream();
        // The stream is keyed on the expected output name: drive.ts is saved as drive.mp4 in the
        // video collection.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "drive.mp4"), gallery);
        VideoFormatConverterActivity screen = pick("drive.ts");
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("drive.ts"));

        Screens.click(screen, "开始转换");
        Stubs.waitFor(() -> !screen.converting);
        List<String> shown = Screens.texts(screen.getWindow().getDecorView());
        // The message joins the last toast with every shown text, so a failure shows what the
        // screen reported instead.
        assertTrue(ShadowToast.getTextOfLatestToast() + shown, shown.contains("drive.mp4") && shown.contains("已保存到系统相册 → DCIM/视频处理"));
        assertTrue(gallery.size() > 0);
        // A converted file leaves pendingFiles, which is empty after the only file succeeds.
        assertTrue(screen.pendingFiles.isEmpty());
    }

    @Test
    public void aFileWithoutVideoIsRefusedAndMergeNeedsTwo() throws Exception {
        // No extractor track is added here, so neither file is expected to have a video track.
        VideoFormatConverterActivity screen = pick("a.ts", "b.ts");
        Screens.click(screen, "合并成一个 MP4（行车记录仪分段续接，顺序按列表）");
        assertTrue(screen.merging);
        Screens.click(screen, "开始转换");
        Stubs.waitFor(() -> !screen.converting);
        // The toast names a.ts, the first file in list order, so the run stops at the first file.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("找不到视频轨：a.ts"));
        // Both files stay pending after the failure, so the user can retry without picking again.
        assertEquals(2, screen.pendingFiles.size());
        assertFalse(screen.converting);
    }
}
