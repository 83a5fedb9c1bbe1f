/*
 * Signs in, picks a 20×20 PNG file, runs background removal, then reads the first output path from
 * the result's `erase_paths` list and checks pixel transparency.
 */
package com.dorvitra.master.ui.tools.imagebackgroundremover;

import static org.junit.Assert.assertEquals;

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
public class ImageBackgroundRemoverActivityTest {
    @Test
    public void theWhiteBackgroundBecomesClear() throws Exception {
        Stubs.signIn("bg", "pw");
        ImageBackgroundRemoverActivity screen = Screens.openFromLauncher(ImageBackgroundRemoverActivity.class);
        Screens.click(screen, "＋ 选择图片");
        FileTools.pick(screen, FileTools.file("b.png", FileTools.png(20, 20)));
        Screens.click(screen, "去除底色");
        BufferedImage out = ImageIO.read(new File(FileTools.result(screen).getStringArrayListExtra("erase_paths").get(0)));
        // Shifting the ARGB value right by 24 leaves the alpha byte: 0 at the corner means the
        // background became transparent, and 0xFF at the centre means that pixel stays opaque.
        assertEquals(0, out.getRGB(0, 0) >>> 24);
        assertEquals(0xFF, out.getRGB(10, 10) >>> 24);
    }
}
