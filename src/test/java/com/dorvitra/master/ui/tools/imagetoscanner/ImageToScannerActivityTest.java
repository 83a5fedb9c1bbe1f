/*
 * A signed-in user sets the crop mode to the third option, which the screen stores as "force" and
 * shows in its label. Picking a 16×16 image then starts the scan right away, and the
 * black-and-white output must be light at the corner and dark in the middle.
 */
package com.dorvitra.master.ui.tools.imagetoscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.FileTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageToScannerActivityTest {
    @Test
    public void cropModeIsChosenAndThePickIsScannedToBlackAndWhite() throws Exception {
        Stubs.signIn("scan", "pw");
        ImageToScannerActivity screen = Screens.openFromLauncher(ImageToScannerActivity.class);
        Screens.click(screen, "裁剪 · 自动");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Row index 2 maps to the "force" crop mode; the positive button confirms, and idling lets
        // the label update.
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("force", screen.cropMode);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("裁剪 · 强制"));

        Screens.click(screen, "＋ 选择图片");
        // No separate start button: the pick alone leads to the result activity.
        FileTools.pick(screen, FileTools.file("s.png", FileTools.png(16, 16)));
        Intent result = FileTools.result(screen);
        BufferedImage out = ImageIO.read(new File(result.getStringArrayListExtra("erase_paths").get(0)));
        // Blue channel only: the corner must be above 200 (white) and the centre below 50 (black).
        int corner = out.getRGB(0, 0) & 0xFF, middle = out.getRGB(8, 8) & 0xFF;
        assertTrue(corner > 200 && middle < 50);
    }
}
