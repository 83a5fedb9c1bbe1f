/*
 * A signed-in user picks a 40×40 PNG and extracts line art. The output file named by "erase_paths"
 * is read back with ImageIO, and sampled pixels are compared against brightness thresholds.
 */
package com.dorvitra.master.ui.tools.imagetolineart;

import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.FileTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageToLineArtActivityTest {
    @Test
    public void extractsTheEdgesOfThePicture() throws Exception {
        Stubs.signIn("lines", "pw");
        ImageToLineArtActivity screen = Screens.openFromLauncher(ImageToLineArtActivity.class);
        Screens.click(screen, "＋ 选择图片");
        FileTools.pick(screen, FileTools.file("l.png", FileTools.png(40, 40)));
        Screens.click(screen, "提取线稿");
        BufferedImage out = ImageIO.read(new File(FileTools.result(screen).getStringArrayListExtra("erase_paths").get(0)));
        // flat areas stay white, the square's edge turns dark
        assertTrue((out.getRGB(2, 2) & 0xFF) > 200 && (out.getRGB(20, 20) & 0xFF) > 200 && (out.getRGB(10, 20) & 0xFF) < 100);
    }
}
