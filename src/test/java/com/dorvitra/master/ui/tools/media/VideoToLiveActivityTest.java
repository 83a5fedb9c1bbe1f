package com.dorvitra.master.ui.tools.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.videotolive.VideoToLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoToLiveActivityTest {
    /**
     * An MP4 ftyp header followed by a body. ISO-8859-1 keeps one byte per character, so the NUL
     * bytes survive and MP4.length equals the expected Item:Length.
     */
    private static final byte[] MP4 = "\0\0\0\u0018ftypmp42 video body".getBytes(StandardCharsets.ISO_8859_1);

    private static VideoToLiveActivity pick(Uri uri) {
        VideoToLiveActivity screen = Screens.openFromLauncher(VideoToLiveActivity.class);
        Screens.click(screen, "选择视频");
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("video/*", asked.intent.getType());
        // A single pick comes back as the Intent's data URI, not as ClipData.
        Shadows.shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return screen;
    }

    /** A picked video shows its frame at the chosen time; saving writes a motion photo: the frame with its XMP block, then the whole video. */
    @Test
    public void aPickedVideoIsSavedAsAMotionPhoto() throws Exception {
        Uri uri = TestDocs.doc("clip.mp4", MP4);
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri);
        // The value 10000 is read as milliseconds: the time text later shows 00:10 as the total.
        ShadowMediaMetadataRetriever.addMetadata(source, 9, "10000");
        Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap later = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(source, 0, first);
        // Frames sit at 0 and 5000000 µs, with widths 4 and 8, so the later checks can tell them
        // apart by width.
        ShadowMediaMetadataRetriever.addFrame(source, 5000000, later);

        VideoToLiveActivity screen = pick(uri);
        assertEquals(View.GONE, screen.pickLayout.getVisibility());
        await(() -> screen.keyFrameBitmap != null && screen.keyFrameBitmap.getWidth() == 4);
        // With the 10000 ms duration, progress 500 lands on 00:05, the 5000000 µs frame.
        screen.seekBar.setProgress(500, false);
        // The frame is reloaded when tracking stops, and setting progress from code does not
        // report that, so the callback is fired by hand.
        Shadows.shadowOf(screen.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(screen.seekBar);
        await(() -> screen.keyFrameBitmap.getWidth() == 8);
        assertEquals("00:05 / 00:10", screen.timeText.getText().toString());

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        ShadowContentResolver resolver = Shadows.shadowOf(screen.getContentResolver());
        // Ids 0 to 2 all feed the same stream, so the bytes are captured whichever id the resolver
        // gives the new image.
        for (int id = 0; id < 3; id++) {
            resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), saved);
        }
        Screens.click(screen, "保存到相册");
        await(() -> !screen.saving);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        String written = new String(saved.toByteArray(), StandardCharsets.ISO_8859_1);
        // The presentation timestamp is the chosen frame's time, 5000000 µs, not the start of the
        // video.
        assertTrue(written.contains("GCamera:MotionPhotoPresentationTimestampUs=\"5000000\""));
        assertTrue(written.contains("Item:Semantic=\"MotionPhoto\" Item:Length=\"" + MP4.length + "\""));
        // The video bytes are appended unchanged after the image, so the file ends with exactly
        // MP4.
        assertTrue(written.endsWith(new String(MP4, StandardCharsets.ISO_8859_1)));
    }

    /** A file that is not MP4 is refused when saving. */
    @Test
    public void aNonMp4VideoIsRefused() throws Exception {
        // An AVI-style header; a frame still loads, and the refusal comes only when saving.
        Uri uri = TestDocs.doc("clip.avi", "RIFF....AVI LIST".getBytes(StandardCharsets.ISO_8859_1));
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri);
        ShadowMediaMetadataRetriever.addMetadata(source, 9, "10000");
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        VideoToLiveActivity screen = pick(uri);
        await(() -> screen.keyFrameBitmap != null);
        Screens.click(screen, "保存到相册");
        await(() -> !screen.saving);
        assertEquals("仅支持 MP4 视频", ShadowToast.getTextOfLatestToast());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
