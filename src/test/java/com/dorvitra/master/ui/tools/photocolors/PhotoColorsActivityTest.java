/*
 * Robolectric tests for the photo-colour card screen. A picked photo yields a base colour and a
 * palette, and the base colour names the card and tints the status bar darker. Tapping a swatch or
 * the title changes these, and the card saves as a PNG into the gallery. Icon buttons are found by
 * content description through tap, other controls by visible text. The last test calls
 * saveImageToGallery directly to check that a failed write removes the row it inserted.
 */
package com.dorvitra.master.ui.tools.photocolors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.image.TestImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoColorsActivityTest {
    /**
     * Matches content descriptions rather than text, clicks the first match and idles the main
     * looper so posted work runs before the caller asserts.
     */
    private static void tap(Activity screen, String description) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static PhotoColorsActivity picked() throws Exception {
        PhotoColorsActivity screen = Screens.openFromLauncher(PhotoColorsActivity.class);
        tap(screen, "选择图片");
        Intent asked = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        Shadows.shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
                new Intent().setData(TestImages.png(screen, "p.jpg", 90, 60, 0xff3366cc, 0xff996633)));
        TestImages.await(() -> screen.sourceBitmap != null);
        return screen;
    }

    @Test
    public void aPhotoGivesThePaletteAndASwatchTheBaseColour() throws Exception {
        PhotoColorsActivity screen = picked();
        assertEquals(0xff3366cc, screen.baseColor);
        assertTrue(screen.colorList.contains(0xff996633));
        assertEquals("深海幽蓝", screen.titleView.getText().toString());
        assertEquals("Deep Ocean", screen.subtitleView.getText().toString());
        // The status bar should match darkenBaseColor, the screen's own darkening of the base
        // colour.
        assertEquals(screen.darkenBaseColor(), screen.getWindow().getStatusBarColor());

        // Swatches are labelled with their hex code; tapping one makes it the base colour and
        // gives the card a new title.
        Screens.click(screen, "#996633");
        assertEquals(0xff996633, screen.baseColor);
        assertEquals("暮橘流光", screen.titleView.getText().toString());
    }

    @Test
    public void theTitleCanBeRenamed() throws Exception {
        PhotoColorsActivity screen = picked();
        Screens.click(screen, "深海幽蓝");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The rename dialog gives its text field focus, which is how the test finds it.
        EditText edit = (EditText) dialog.getWindow().getDecorView().findFocus();
        edit.setText("海上清晨");
        Screens.findText(dialog.getWindow().getDecorView(), "确认").performClick();
        assertEquals("海上清晨", screen.titleChinese);
        assertEquals("海上清晨", screen.titleView.getText().toString());
    }

    @Test
    public void savesTheCardAsA1080By1800Png() throws Exception {
        PhotoColorsActivity screen = picked();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The stream is registered for the gallery row the save inserts; its bytes are the encoded
        // card.
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse("content://media/external_primary/images/media/1"), saved);
        tap(screen, "保存到相册");
        TestImages.await(() -> !screen.isSaving);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        Bitmap card = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        assertEquals(1080, card.getWidth());
        assertEquals(1800, card.getHeight());
        // The photo's blue fills the lower part, under the titles.
        assertEquals(0xff3366cc, card.getPixel(540, 1700));
    }

    @Test
    public void aFailedCloseRemovesTheInsertedGalleryEntry() {
        PhotoColorsActivity screen = Screens.openFromLauncher(PhotoColorsActivity.class);
        Uri entry = Uri.parse("content://media/external_primary/images/media/1");
        // This stream accepts writes but fails on close, as a full disk would.
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(entry, new ByteArrayOutputStream() {
            @Override public void close() throws IOException { throw new IOException("No space left on device"); }
        });
        // The IOException reaches the caller, and the row inserted before writing is deleted, so
        // no empty gallery entry is left behind.
        assertThrows(IOException.class, () -> screen.saveImageToGallery("card.png", new byte[]{1, 2, 3}));
        assertEquals(Arrays.asList(entry), Shadows.shadowOf(screen.getContentResolver()).getDeletedUris());
    }
}
