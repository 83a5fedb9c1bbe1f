/*
 * Picks two images of different sizes into the PDF screen and checks the page count in the action
 * label, the switch from fit-to-image pages to A4, and that the picked order is kept.
 */
package com.dorvitra.master.ui.tools.imagetopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.image.TestImages;
import com.dorvitra.master.ui.tools.pdf.PdfFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToPdfActivityTest {
    /** The PDF itself is written by android.graphics.pdf.PdfDocument, which Robolectric does not run (no native PDF). */
    @Test
    public void picksImagesInOrderAndSwitchesToA4Pages() throws Exception {
        ImageToPdfActivity screen = Screens.openFromLauncher(ImageToPdfActivity.class);
        Screens.click(screen, "＋ 选择图片");
        // Picks a then b; the label waits until both are in selectedImages, since it shows the
        // count ("2 pages").
        PdfFiles.pick(screen, TestImages.png(screen, "a.png", 60, 40, 0xff3366cc, -1), TestImages.png(screen, "b.png", 30, 50, 0xffcc6633, -1));
        TestImages.await(() -> screen.selectedImages.size() == 2);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("合成 2 页 PDF"));
        Screens.click(screen, "页面适应图片");
        // Tapping the fit-to-image option turns fitToImage off, and the page option then reads A4
        // paper.
        assertEquals(false, screen.fitToImage);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("A4 纸张"));
        // Picked order is kept, so b.png is second.
        assertEquals("b.png", screen.selectedImages.get(1).name);
    }
}
