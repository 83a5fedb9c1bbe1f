/*
 * Chooses the third quality option in a dialog, then builds a PPTX from two 8×8 images and opens
 * it as a zip. Finding slide2.xml and image2.png shows there is one slide and one image per picked
 * picture, and the chosen quality index is still 2 afterwards.
 */
package com.dorvitra.master.ui.tools.imagetoppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.FileTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class ImageToPptActivityTest {
    @Test
    public void picksQualityAndMakesOneSlidePerImage() throws Exception {
        // Only the stub backend is started; no sign-in is needed for this screen.
        Stubs.start();
        ImageToPptActivity screen = Screens.openFromLauncher(ImageToPptActivity.class);
        Screens.click(screen, "画质 · 高清");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Position 2 is the third row of the list, and the positive button confirms it; idling the
        // looper lets the label refresh before it is looked up.
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(Screens.findText(screen.getWindow().getDecorView(), "画质 · 超清"));

        Screens.click(screen, "＋ 选择图片");
        FileTools.pick(screen, FileTools.file("s1.png", FileTools.png(8, 8)), FileTools.file("s2.png", FileTools.png(8, 8)));
        // The action label carries the picked count, so it reads "2 pages" here.
        Screens.click(screen, "生成 2 页 PPT");
        // A .pptx is a zip archive, so its entries can be checked directly.
        try (ZipFile pptx = new ZipFile(new File(FileTools.result(screen).getStringArrayListExtra("doc_paths").get(0)))) {
            assertNotNull(pptx.getEntry("ppt/slides/slide2.xml"));
            assertNotNull(pptx.getEntry("ppt/media/image2.png"));
        }
        assertEquals(2, screen.qualityIndex);
    }
}
