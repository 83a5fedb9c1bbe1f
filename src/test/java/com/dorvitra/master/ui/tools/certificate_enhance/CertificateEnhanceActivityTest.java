/*
 * Checks that the certificate enhance screen, after a test sign-in, processes only the first of
 * two picked images. The result intent lists one output path under erase_paths, and that file is
 * read with the JVM's ImageIO to confirm it is still 12 pixels wide.
 */
package com.dorvitra.master.ui.tools.certificate_enhance;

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
public class CertificateEnhanceActivityTest {
    @Test
    public void enhancesTheFirstPickedImage() throws Exception {
        Stubs.signIn("cert", "pw");
        CertificateEnhanceActivity screen = Screens.openFromLauncher(CertificateEnhanceActivity.class);
        Screens.click(screen, "＋ 选择证件 / 票据");
        // Two 12×12 images are picked, but only one output path is expected.
        FileTools.pick(screen, FileTools.file("id.png", FileTools.png(12, 12)), FileTools.file("r.png", FileTools.png(12, 12)));
        Screens.click(screen, "开始增强");
        java.util.List<String> paths = FileTools.result(screen).getStringArrayListExtra("erase_paths");
        assertEquals(1, paths.size());
        BufferedImage out = ImageIO.read(new File(paths.get(0)));
        assertEquals(12, out.getWidth());
    }
}
