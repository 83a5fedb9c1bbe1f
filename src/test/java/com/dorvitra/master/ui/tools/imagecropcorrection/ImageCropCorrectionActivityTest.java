/*
 * Robolectric tests for the crop-and-correct screen and for `PerspectiveCorrector`, run with
 * native graphics. `corrected` picks a 90×60 white PNG with a blue square in its middle third,
 * checks that the picker was asked for one image, and waits until the result bytes exist. The
 * tests check the cropped size and colour, saving to the gallery, and removal of the gallery entry
 * when a write fails. They also check that a tilted blue quad straightens into a full rectangle
 * and that removing the pick empties the screen. `near` compares colours loosely, since cropping
 * and encoding can shift them.
 */
package com.dorvitra.master.ui.tools.imagecropcorrection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.image.TestImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import crop.PerspectiveCorrector;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropCorrectionActivityTest {
    private static ImageCropCorrectionActivity corrected() throws Exception {
        ImageCropCorrectionActivity screen = Screens.openFromLauncher(ImageCropCorrectionActivity.class);
        Screens.click(screen, "＋ 选择图片");
        // `pick` returns the picker's request intent, whose `max_count` of 1 means a single image.
        assertEquals(1, TestImages.pick(screen, TestImages.png(screen, "page.png", 90, 60, 0xffffffff, 0xff3366cc)).getIntExtra("max_count", 0));
        Screens.click(screen, "裁剪矫正");
        TestImages.await(() -> screen.imageBytes != null);
        return screen;
    }

    private static boolean near(int a, int b) {
        // Sums the per-channel differences and ignores alpha; for example 0x3366cc against
        // 0x3469cb differs by 1+3+1 = 5, under the limit of 40.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 40;
    }

    @Test
    public void cropsThePickedPageAndSavesIt() throws Exception {
        ImageCropCorrectionActivity screen = corrected();
        Bitmap result = BitmapFactory.decodeByteArray(screen.imageBytes, 0, screen.imageBytes.length);
        // The square spans a third of each side: 30..60 of 90 wide and 20..40 of 60 tall, so
        // 30×20.
        assertEquals(30, result.getWidth());
        assertEquals(20, result.getHeight());
        assertTrue(near(0xff3366cc, result.getPixel(2, 2)));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("矫正结果 · 点击图片可换图"));

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Catches what the save writes to the first image entry in the gallery table.
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse("content://media/external_primary/images/media/1"), saved);
        Screens.click(screen, "保存图片");
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // The saved bytes equal `imageBytes` exactly, so the result is written without
        // re-encoding.
        assertArrayEquals(screen.imageBytes, saved.toByteArray());
    }

    @Test
    public void aFailedWriteLeavesNoEntryInTheGallery() throws Exception {
        ImageCropCorrectionActivity screen = corrected();
        Uri entry = Uri.parse("content://media/external_primary/images/media/1");
        // Every write throws, as on a full disk.
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(entry, new java.io.OutputStream() {
            @Override
            public void write(int b) throws java.io.IOException {
                throw new java.io.IOException("No space left on device");
            }
        });
        Screens.click(screen, "保存图片");
        // After the failed write the screen deletes the gallery entry it had inserted.
        assertTrue(Shadows.shadowOf(screen.getContentResolver()).getDeletedUris().contains(entry));
    }

    @Test
    public void straightensATiltedPageIntoAnUprightRectangle() {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Path page = new Path();
        // The four corners (40,30), (170,50), (150,180) and (20,160) make a tilted quad on a white
        // 200×200 photo.
        page.moveTo(40, 30);
        page.lineTo(170, 50);
        page.lineTo(150, 180);
        page.lineTo(20, 160);
        page.close();
        Paint paint = new Paint();
        paint.setColor(0xff3366cc);
        new Canvas(photo).drawPath(page, paint);
        Bitmap out = PerspectiveCorrector.correct(photo);
        // Every corner of the result is page, none is background.
        for (int[] p : new int[][]{{3, 3}, {out.getWidth() - 4, 3}, {3, out.getHeight() - 4}, {out.getWidth() - 4, out.getHeight() - 4}}) {
            // Samples sit 3 pixels in from each edge (width − 4 is 3 from the last column),
            // leaving a thin border out of the check.
            assertTrue(near(0xff3366cc, out.getPixel(p[0], p[1])));
        }
    }

    @Test
    public void removingThePickReturnsToTheEmptyState() throws Exception {
        ImageCropCorrectionActivity screen = corrected();
        // The ✕ button clears both the picked uri and the result bytes, and the add prompt
        // returns.
        Screens.click(screen, "\u2715");
        assertNull(screen.selectedUri);
        assertNull(screen.imageBytes);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("点击添加图片，自动裁剪并矫正透视"));
    }
}
