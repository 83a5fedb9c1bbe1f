/*
 * A signed-in user picks a 32×24 PNG, which starts watermark removal at once. The result intent
 * must name a cleaned image that keeps the width of 32, and it must carry the screen's title under
 * "erase_title".
 */
package com.dorvitra.master.ui.tools.imagewatermarkremover;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.FileTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageWatermarkRemoverActivityTest {
    @Test
    public void startsOnPickAndShowsTheCleanedImage() throws Exception {
        Stubs.signIn("mark", "pw");
        ImageWatermarkRemoverActivity screen = Screens.openFromLauncher(ImageWatermarkRemoverActivity.class);
        Screens.click(screen, "＋ 选择图片");
        FileTools.pick(screen, FileTools.file("w.png", FileTools.png(32, 24)));
        Intent result = FileTools.result(screen);
        File out = new File(result.getStringArrayListExtra("erase_paths").get(0));
        // The output keeps the source width, read back with ImageIO from the first "erase_paths"
        // entry.
        assertEquals(32, ImageIO.read(out).getWidth());
        assertEquals("图片去水印", result.getStringExtra("erase_title"));
    }
}
