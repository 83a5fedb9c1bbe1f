package com.dorvitra.master.ui.tools.imagesketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.FileTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** Image to sketch: the picked picture is sent to the server, which answers its sketch. */
@RunWith(RobolectricTestRunner.class)
public class ImageSketchActivityTest {
    @Test
    public void aPictureBecomesASketch() throws Exception {
        Stubs.signIn("sketch", "pw");
        ImageSketchActivity screen = Screens.openFromLauncher(ImageSketchActivity.class);
        Screens.click(screen, "＋ 选择图片");
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Intent asked = shadow.getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        // A content uri read as a stream: ImageView.setImageURI then decodes it without a file descriptor.
        android.net.Uri cat = android.net.Uri.parse("content://sketch.test/cat.png");
        byte[] png = FileTools.png(16, 16);
        Shadows.shadowOf(screen.getContentResolver()).registerInputStreamSupplier(cat, () -> new java.io.ByteArrayInputStream(png));
        picked.add(cat.toString());
        shadow.receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picked_uris", picked));
        Screens.click(screen, "转换为素描速写");
        Stubs.waitFor(() -> !screen.processing);
        assertEquals(16, BitmapFactory.decodeByteArray(screen.resultBytes, 0, screen.resultBytes.length).getWidth());
        assertNotNull(Screens.findText(screen.getWindow().getDecorView(), "保存图片"));
    }
}
