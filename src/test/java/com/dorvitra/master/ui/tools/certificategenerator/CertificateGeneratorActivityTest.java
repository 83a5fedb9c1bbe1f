/*
 * Tests the certificate generator screen with native graphics. One test types a winner's name,
 * picks the second template and saves. It then decodes the PNG written to the first gallery entry
 * and checks its width and that the frame pixel has the colour of the chosen template. The other
 * checks that the template chips are stacked in a vertical layout and get a real width when
 * measured.
 */
package com.dorvitra.master.ui.tools.certificategenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.LinearLayout;

import com.dorvitra.master.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertificateGeneratorActivityTest {
    @Test
    public void savesTheCertificateInTheChosenTemplate() {
        CertificateGeneratorActivity a = Screens.openFromLauncher(CertificateGeneratorActivity.class);
        a.winnerNameInput.setText("李雷");
        Screens.click(a, "商务蓝金");
        // Clicking the template chip "商务蓝金" selects index 1 in TEMPLATES, the same index used for
        // the colour check below.
        assertEquals(1, a.selectedTemplateIndex);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        Shadows.shadowOf(a.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        Screens.click(a, "生成并保存到相册");
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        Bitmap png = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        assertEquals(1600, png.getWidth());
        // the outer frame is drawn in the template's colour (商务蓝金)
        assertEquals(((certificate.CertificateTemplate) CertificateGeneratorActivity.TEMPLATES.get(1)).color, png.getPixel(20, 565));
    }

    @Test
    public void templateChipsSitUnderTheirHeading() {
        CertificateGeneratorActivity a = Screens.openFromLauncher(CertificateGeneratorActivity.class);
        assertEquals(LinearLayout.VERTICAL, a.templateRow.getOrientation());
        // Both measure specs are raw 1000 values. The check only needs the second child to get a
        // non-zero width.
        a.templateRow.measure(1000, 1000);
        assertTrue(a.templateRow.getChildAt(1).getMeasuredWidth() > 0);
    }
}
