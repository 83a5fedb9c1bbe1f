/*
 * Tests for the sketch screen feed a picked 16×16 PNG to the conversion. The signed-in path waits
 * for processing to end, then checks that the result decodes at the same width, that saving writes
 * those exact bytes, and that tapping the result opens a dialog. The signed-out path, set up only
 * with Stubs.start, gets a sign-in toast and no result.
 */
package com.dorvitra.master.ui.tools.imagesketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.FileTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import java.util.ArrayList;

/** Image to sketch: the picked picture is sent to the server, which answers its sketch. */
@RunWith(RobolectricTestRunner.class)
public class ImageSketchActivityTest {
    /** Opens the screen and picks a 16×16 picture through the gallery picker. */
    private static ImageSketchActivity picked() throws Exception {
        ImageSketchActivity screen = Screens.openFromLauncher(ImageSketchActivity.class);
        Screens.click(screen, "＋ 选择图片");
        // The same shadow captures the intent the pick button started and delivers the picker's
        // answer back to the screen.
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Intent asked = shadow.getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        // A content uri read as a stream: ImageView.setImageURI then decodes it without a file descriptor.
        android.net.Uri cat = android.net.Uri.parse("content://sketch.test/cat.png");
        byte[] png = FileTools.png(16, 16);
        // The supplier builds a new stream on each read, so every decode of the uri sees the whole
        // PNG.
        Shadows.shadowOf(screen.getContentResolver()).registerInputStreamSupplier(cat, () -> new java.io.ByteArrayInputStream(png));
        picked.add(cat.toString());
        // The screen reads the chosen uris as a string list under "picked_uris".
        shadow.receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picked_uris", picked));
        return screen;
    }

    @Test
    public void aPictureBecomesASketchThatIsSavedAndEnlarged() throws Exception {
        Stubs.signIn("sketch", "pw");
        ImageSketchActivity screen = picked();
        Screens.click(screen, "转换为素描速写");
        // Conversion has finished once `processing` clears; resultBytes is read only after that.
        Stubs.waitFor(() -> !screen.processing);
        assertEquals(16, BitmapFactory.decodeByteArray(screen.resultBytes, 0, screen.resultBytes.length).getWidth());

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(android.net.Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        Screens.click(screen, "保存图片");
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // The gallery receives resultBytes byte for byte, so saving does not re-encode the sketch,
        // and the toast is already set when the click returns.
        assertArrayEquals(screen.resultBytes, saved.toByteArray());

        // The caption's parent holds the result image; clicking each ImageView in it should open
        // the enlarged view as a dialog.
        ViewGroup box = (ViewGroup) Screens.findText(screen.getWindow().getDecorView(), "素描速写效果 · 点击可放大").getParent();
        for (int i = 0; i < box.getChildCount(); i++) if (box.getChildAt(i) instanceof ImageView) box.getChildAt(i).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSignedOutUserIsAskedToSignIn() throws Exception {
        Stubs.start();
        ImageSketchActivity screen = picked();
        Screens.click(screen, "转换为素描速写");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // When the user is not signed in, conversion never runs and resultBytes stays null.
        assertNull(screen.resultBytes);
    }
}
