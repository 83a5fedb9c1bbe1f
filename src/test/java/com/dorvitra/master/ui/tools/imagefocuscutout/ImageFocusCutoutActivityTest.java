/*
 * Robolectric tests, drawing with native graphics, drive the focus cutout screen through a
 * two-colour 90×60 PNG. They check the cutout's pixels and that the image saved in mode 3 matches
 * a preview the test composes itself. They also check that removing the image restores the empty
 * state, and that a failed gallery write deletes the entry it inserted. The first three tests
 * begin with cutOut, while the last calls saveToGallery on a freshly opened screen with no image
 * picked.
 */
package com.dorvitra.master.ui.tools.imagefocuscutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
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
public class ImageFocusCutoutActivityTest {
    /**
     * Opens the screen, taps the pick button and answers the picker with the generated PNG. It
     * then waits for originalBitmap to decode before tapping the start button, and waits again for
     * hasFocusEffect. Without these waits, later assertions could read a null or unfinished
     * bitmap.
     */
    private static ImageFocusCutoutActivity cutOut() throws Exception {
        ImageFocusCutoutActivity screen = Screens.openFromLauncher(ImageFocusCutoutActivity.class);
        Screens.click(screen, "＋ 选择图片");
        // The picker intent must ask for exactly one image (max_count 1); the centre of this PNG
        // is later expected to carry the second colour, 0xff996633.
        assertEquals(1, TestImages.pick(screen, TestImages.png(screen, "p.png", 90, 60, 0xff3366cc, 0xff996633)).getIntExtra("max_count", 0));
        TestImages.await(() -> screen.originalBitmap != null);
        Screens.click(screen, "开始抠图");
        TestImages.await(() -> screen.hasFocusEffect);
        return screen;
    }

    @Test
    public void cutsOutTheSubjectFromItsBackground() throws Exception {
        ImageFocusCutoutActivity screen = cutOut();
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("聚焦效果"));
        // The centre (45, 30) must be fully opaque and keep its exact colour, while the corner (5,
        // 5) must be fully transparent, showing the background was cleared from the cutout.
        assertEquals(255, Color.alpha(screen.focusBitmap.getPixel(45, 30)));
        assertEquals(0, Color.alpha(screen.focusBitmap.getPixel(5, 5)));
        assertEquals(0xff996633, screen.focusBitmap.getPixel(45, 30));
    }

    @Test
    public void savesWhatThePreviewShowsInSharpColourMode() throws Exception {
        ImageFocusCutoutActivity screen = cutOut();
        Screens.click(screen, "聚焦锐彩");
        assertEquals(3, screen.filterMode);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The first row inserted into MediaStore images resolves to …/1, so routing that uri to
        // `saved` lets the test decode exactly what the save wrote.
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        Screens.click(screen, "保存到相册");
        // The save finishes only when `saving` clears; the toast and the bytes are read after
        // that.
        TestImages.await(() -> !screen.saving);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        Bitmap image = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());

        // The preview: the background through the mode's filter, the cutout over it (contrast-boosted in mode 3).
        Bitmap preview = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(ImageFocusCutoutActivity.createFilterMatrix(3)));
        canvas.drawBitmap(screen.originalBitmap, 0, 0, paint);
        paint.setColorFilter(new ColorMatrixColorFilter(ImageFocusCutoutActivity.createContrastMatrix()));
        canvas.drawBitmap(screen.focusBitmap, 0, 0, paint);
        // Compares the centre (subject) and the corner (background); a tolerance of 2 per RGB
        // channel absorbs rounding from the filters and PNG encoding, and alpha is not compared.
        for (int[] p : new int[][]{{45, 30}, {5, 5}}) {
            int a = image.getPixel(p[0], p[1]);
            int b = preview.getPixel(p[0], p[1]);
            assertTrue(Integer.toHexString(a) + " vs " + Integer.toHexString(b), Math.abs(Color.red(a) - Color.red(b)) <= 2
                    && Math.abs(Color.green(a) - Color.green(b)) <= 2 && Math.abs(Color.blue(a) - Color.blue(b)) <= 2);
        }
    }

    @Test
    public void removingTheImageReturnsToTheEmptyState() throws Exception {
        ImageFocusCutoutActivity screen = cutOut();
        // The ✕ on the picked image's preview.
        ((android.view.ViewGroup) ((android.view.ViewGroup) screen.contentLayout.getChildAt(0)).getChildAt(2)).getChildAt(1).performClick();
        assertNull(screen.originalBitmap);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("点击添加图片，抠出主体并压暗背景"));
    }

    @Test
    public void aFailedWriteRemovesTheInsertedGalleryEntry() {
        ImageFocusCutoutActivity screen = Screens.openFromLauncher(ImageFocusCutoutActivity.class);
        Uri entry = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        // Every byte written to the entry's stream throws, which makes the write fail partway
        // through the save.
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(entry, new OutputStream() {
            @Override public void write(int b) throws IOException { throw new IOException("No space left on device"); }
        });
        // saveToGallery must pass the IOException on and, as the next assertion shows, delete
        // exactly the one uri it had inserted.
        assertThrows(IOException.class, () -> screen.saveToGallery("cutout.png", new byte[]{1, 2, 3}));
        assertEquals(Arrays.asList(entry), Shadows.shadowOf(screen.getContentResolver()).getDeletedUris());
    }
}
