/*
 * Tests the video compress screen, which packs picked videos into one ZIP saved under Downloads.
 * pickTwo opens the screen, presses the pick button, and answers the captured picker request with
 * two documents in a ClipData. It then drains the main looper so the list is drawn. One test
 * renames the archive, captures the Downloads insert in a byte stream and reads the ZIP back. The
 * other removes and clears entries and checks that compressing is no longer possible.
 */
package com.dorvitra.master.ui.tools.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.image.TestImages;
import com.dorvitra.master.ui.tools.videocompress.VideoCompressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class VideoCompressActivityTest {
    private static VideoCompressActivity pickTwo() {
        VideoCompressActivity screen = Screens.openFromLauncher(VideoCompressActivity.class);
        Screens.click(screen, "选择视频");
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        // Pick order is a.mp4 then b.mov, and the ZIP entries are numbered in that order.
        ClipData clip = ClipData.newRawUri("", TestDocs.doc("a.mp4", "first video".getBytes()));
        clip.addItem(new ClipData.Item(TestDocs.doc("b.mov", "second".getBytes())));
        Intent result = new Intent();
        result.setClipData(clip);
        // The result reaches the activity's result handler as if the system picker had returned
        // both files.
        shadow.receiveResult(picker, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void packsThePickedVideosIntoANamedZip() throws Exception {
        VideoCompressActivity screen = pickTwo();
        List<String> shown = Screens.texts(screen.getWindow().getDecorView());
        // Passing the full list of shown texts as the message shows what was on screen when a
        // label is missing.
        assertTrue(shown.toString(), shown.containsAll(List.of("a.mp4", "b.mov", "5.0MB")));
        EditText name = findInput(screen.contentFrame);
        assertTrue(name.getText().toString().startsWith("videos_"));
        name.setText("trip");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The screen's write only reaches zip if its Downloads insert yields exactly this URI, the
        // collection URI with id 1 appended.
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), zip);
        Screens.click(screen, "压缩成ZIP");
        // Packing runs in the background; the await helper polls until compressing turns false.
        TestImages.await(() -> !screen.compressing);
        assertEquals("已保存到 Download/trip.zip", ShadowToast.getTextOfLatestToast());
        List<String> entries = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.toByteArray()))) {
            // Each entry is recorded as name:content so both the naming and the bytes are checked;
            // readAllBytes on a ZipInputStream stops at the end of the current entry.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) entries.add(e.getName() + ":" + new String(in.readAllBytes()));
        }
        // Names carry a 1-based position prefix: the first pick, a.mp4, becomes 1_a.mp4.
        assertEquals(List.of("1_a.mp4:first video", "2_b.mov:second"), entries);
    }

    @Test
    public void removesAndClearsVideosAndThenCannotCompress() {
        VideoCompressActivity screen = pickTwo();
        // The row is the grandparent of the name label, and its child at index 1 is the control
        // that removes that video.
        ViewGroup row = (ViewGroup) Screens.findText(screen.contentFrame, "a.mp4").getParent().getParent();
        row.getChildAt(1).performClick();
        assertEquals(List.of("b.mov"), screen.selectedFileNames);
        Screens.click(screen, "清空");
        // Clearing must empty the URI list and also disable the button, or a compress could start
        // with nothing to pack.
        assertTrue(screen.selectedUris.isEmpty() && !screen.compressButton.isEnabled());
        assertTrue(Screens.texts(screen.contentFrame).contains("请选择需要打包的视频文件"));
    }

    /**
     * Each child is tested as an EditText before the walk descends into it, in child order; v
     * itself is never tested, and null comes back when no input exists.
     */
    private static EditText findInput(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            if (v.getChildAt(i) instanceof EditText) return (EditText) v.getChildAt(i);
            if (v.getChildAt(i) instanceof ViewGroup) {
                EditText found = findInput((ViewGroup) v.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
