/*
 * Robolectric tests with native graphics cover the rounded-corner screen. picked loads a 90×60 PNG
 * and waits for sourceBitmap. The tests then check that the preview's corner alpha follows the
 * radius slider and the presets, that the saved PNG keeps transparent corners at full size, and
 * that the remove cross restores the empty state. preview and seekBar are lookup helpers that read
 * the current preview bitmap and the first slider in the view tree.
 */
package com.dorvitra.master.ui.tools.imageroundedcorners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.image.TestImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageRoundedCornersActivityTest {
    /**
     * The picker must ask for one image (max_count 1), and the wait on sourceBitmap lets decoding
     * finish before any preview is read.
     */
    private static ImageRoundedCornersActivity picked() throws Exception {
        ImageRoundedCornersActivity screen = Screens.openFromLauncher(ImageRoundedCornersActivity.class);
        Screens.click(screen, "＋ 选择图片");
        assertEquals(1, TestImages.pick(screen, TestImages.png(screen, "r.png", 90, 60, 0xff3366cc, 0xff996633)).getIntExtra("max_count", 0));
        TestImages.await(() -> screen.sourceBitmap != null);
        return screen;
    }

    private static Bitmap preview(ImageRoundedCornersActivity screen) {
        // The preview is read from the ImageView each time, so callers see whatever bitmap was set
        // most recently; the cast fails if the drawable is not a BitmapDrawable.
        return ((BitmapDrawable) screen.previewImage.getDrawable()).getBitmap();
    }

    /**
     * Depth-first search returning the first SeekBar in child order, or null when the tree has
     * none.
     */
    private static SeekBar seekBar(View root) {
        if (root instanceof SeekBar) return (SeekBar) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                SeekBar found = seekBar(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void previewFollowsTheSliderAndPresets() throws Exception {
        ImageRoundedCornersActivity screen = picked();
        // At the starting radius the top-left corner is cut away (alpha 0) while the centre stays
        // opaque.
        assertEquals(0, Color.alpha(preview(screen).getPixel(0, 0)));
        assertEquals(255, Color.alpha(preview(screen).getPixel(45, 30)));

        SeekBar bar = seekBar(screen.getWindow().getDecorView());
        bar.setProgress(0);
        // Calls the listener directly with fromUser true, as a drag would, instead of relying on
        // setProgress to notify it.
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 0, true);
        // Advances the main looper by 200 ms so preview updates posted with a delay run before the
        // label and pixels are checked.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("圆角半径 0%", screen.radiusLabel.getText().toString());
        // With radius 0 nothing is cut, so the corner pixel becomes opaque.
        assertEquals(255, Color.alpha(preview(screen).getPixel(0, 0)));

        Screens.click(screen, "预设");
        // Switching to the preset tab hides the radius slider section.
        assertEquals(View.GONE, screen.radiusSection.getVisibility());
        Screens.click(screen, "半圆");
        assertEquals(50, screen.radiusPercent);
        // The preset info line reports the percentage and notes that it is measured against the
        // image's short side.
        assertEquals("当前圆角 50%（按图片短边计算）", screen.presetInfo.getText().toString());
        // Half the short side (30 px) rounds the point 10 px in along the diagonal away.
        assertEquals(0, Color.alpha(preview(screen).getPixel(5, 5)));
    }

    @Test
    public void savesTheRoundedImageAsAPng() throws Exception {
        ImageRoundedCornersActivity screen = picked();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        Screens.click(screen, "保存到相册");
        TestImages.await(() -> !screen.isSaving);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        Bitmap image = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // The saved image keeps the source width of 90 and its alpha channel, so the corner is
        // still transparent and the centre keeps its exact colour.
        assertEquals(90, image.getWidth());
        assertEquals(0, Color.alpha(image.getPixel(0, 0)));
        assertEquals(0xff996633, image.getPixel(45, 30));
    }

    @Test
    public void removingTheImageReturnsToTheEmptyState() throws Exception {
        ImageRoundedCornersActivity screen = picked();
        // Taps the ✕ remove button; afterwards imageUri is cleared and the empty-state hint is
        // shown again.
        Screens.click(screen, "\u2715");
        assertNull(screen.imageUri);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("点击添加图片，为图片设置圆角"));
    }
}
