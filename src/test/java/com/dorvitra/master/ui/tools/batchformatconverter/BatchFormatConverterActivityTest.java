/*
 * Checks the batch image format converter screen through Robolectric, with native graphics so
 * bitmaps really encode and decode. The tests pick images, choose PNG and start a conversion. Each
 * gallery entry the screen inserts is read back through an output stream registered on the content
 * resolver shadow before the run, so those streams must exist before the screen writes. Other
 * tests drive the thumbnail strip, the quality slider and the back button. Two helpers are checked
 * on their own: the save routine when a write fails, and the sampled decoder's size limit.
 */
package com.dorvitra.master.ui.tools.batchformatconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.image.TestImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatchFormatConverterActivityTest {
    @Test
    public void convertsEveryPickedImageToPngIntoPictures() throws Exception {
        BatchFormatConverterActivity screen = Screens.openFromLauncher(BatchFormatConverterActivity.class);
        ByteArrayOutputStream first = new ByteArrayOutputStream(), second = new ByteArrayOutputStream();
        // The test expects the two conversions to be written to gallery entries /1 and /2 in pick
        // order, so the first stream must hold a.png and the second b.png.
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), first);
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2"), second);
        Screens.click(screen, "选择图片");
        // The two images differ in size and colour, so the checks below can tell them apart and
        // see that converting did not resize them.
        TestImages.pick(screen, TestImages.png(screen, "a.png", 60, 40, 0xff3366cc, -1), TestImages.png(screen, "b.png", 30, 50, 0xffcc6633, -1));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("第 1/2 张"));

        Screens.click(screen, "PNG");
        Screens.click(screen, "开始转换");
        // The toast only appears once the whole batch has ended, so the test polls for it instead
        // of asserting straight away.
        TestImages.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已转换 2/2 张，保存到 相册/toolbox", ShadowToast.getTextOfLatestToast());
        Bitmap a = BitmapFactory.decodeByteArray(first.toByteArray(), 0, first.size());
        Bitmap b = BitmapFactory.decodeByteArray(second.toByteArray(), 0, second.size());
        // Both sizes, 60×40 and 30×50, must come back unchanged after being decoded from the saved
        // PNG bytes.
        assertArrayEquals(new int[]{60, 40, 30, 50}, new int[]{a.getWidth(), a.getHeight(), b.getWidth(), b.getHeight()});
        assertEquals(0xff3366cc, a.getPixel(0, 0));
        // After a run the counter label also carries an after-conversion marker; on failure the
        // message prints every text on screen.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).toString(), Screens.texts(screen.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("第 1/2 张") && t.contains("→ 转换后")));
    }

    @Test
    public void theStripJumpsToOrRemovesAnImageTheSliderSetsTheQualityAndBackCloses() throws Exception {
        BatchFormatConverterActivity screen = Screens.openFromLauncher(BatchFormatConverterActivity.class);
        Screens.click(screen, "选择图片");
        Uri a = TestImages.png(screen, "a.png", 60, 40, 0xff3366cc, -1), b = TestImages.png(screen, "b.png", 30, 50, 0xffcc6633, -1), c = TestImages.png(screen, "c.png", 20, 20, -1, -1);
        TestImages.pick(screen, a, b, c);
        // The strip's first child is the row of cells, one per picked image in pick order; in each
        // cell the first child is the tappable thumbnail.
        android.view.ViewGroup cells = (android.view.ViewGroup) screen.thumbsStrip.getChildAt(0);
        ((android.view.ViewGroup) cells.getChildAt(2)).getChildAt(0).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(screen.thumbsStrip.getRootView()).stream().anyMatch(t -> t.startsWith("第 3/3 张")));
        // Tapping the ✕ inside the first cell removes image a, so the selection becomes b then c
        // and the counter shows n/2.
        Screens.click((android.view.View) cells.getChildAt(0), "\u2715");
        assertEquals(Arrays.asList(b, c), screen.selectedUris);
        assertTrue(Screens.texts(screen.thumbsStrip.getRootView()).stream().anyMatch(t -> t.matches("第 \\d/2 张.*")));

        android.widget.SeekBar quality = find(screen.getWindow().getDecorView());
        // The listener is called directly with progress 40, and the screen shows and stores a
        // quality of 50, so slider progress and quality are not the same number.
        Shadows.shadowOf(quality).getOnSeekBarChangeListener().onProgressChanged(quality, 40, true);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("图片质量（50%）"));
        assertEquals(50, screen.quality);

        // The loop climbs parents from the title text until it reaches the toolbar view; that
        // view's first child is clicked, and it must close the screen.
        android.view.View bar = Screens.findText(screen.getWindow().getDecorView(), "图片格式转换");
        while (!(bar instanceof widget.ToolbarView)) bar = (android.view.View) bar.getParent();
        ((android.view.ViewGroup) bar).getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Depth-first search that returns the first SeekBar in child order, or null when the tree has
     * none.
     */
    private static android.widget.SeekBar find(android.view.View v) {
        if (v instanceof android.widget.SeekBar) return (android.widget.SeekBar) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.SeekBar found = find(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aFailedWriteRemovesTheInsertedGalleryEntry() {
        BatchFormatConverterActivity screen = Screens.openFromLauncher(BatchFormatConverterActivity.class);
        Uri entry = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(entry, new OutputStream() {
            @Override public void write(int b) throws IOException { throw new IOException("No space left on device"); }
        });
        // The registered stream throws on every byte, so the save must return null and delete the
        // gallery entry it had already inserted.
        assertNull(screen.saveConvertedImage(".png", new byte[]{1, 2, 3}));
        assertEquals(Arrays.asList(entry), Shadows.shadowOf(screen.getContentResolver()).getDeletedUris());
    }

    @Test
    public void decodeScalesTheLongSideDownTo2048() {
        Bitmap big = Bitmap.createBitmap(5000, 3000, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        big.compress(Bitmap.CompressFormat.PNG, 100, out);
        // A 5000×3000 image is scaled by 2048/5000, so its height becomes 3000×2048/5000 = 1228.8,
        // which truncates to 1228; an empty byte array decodes to null.
        Bitmap scaled = BatchFormatConverterActivity.decodeSampledBitmap(out.toByteArray());
        assertEquals(Arrays.asList(2048, 1228), Arrays.asList(scaled.getWidth(), scaled.getHeight()));
        assertEquals(null, BatchFormatConverterActivity.decodeSampledBitmap(new byte[0]));
    }
}
