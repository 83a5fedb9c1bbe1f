/*
 * Tests the ID card scan result screen, which puts the front and back images from cert_paths onto
 * one page and saves it to the gallery. The screen builds the page bitmap in the background, so
 * tests wait for cachedBitmap before checking pixels. Saving goes through the content resolver
 * shadow: a stream registered on the first external_primary image entry receives the bytes. A
 * second test makes that stream fail and expects the inserted entry to be deleted.
 */
package com.dorvitra.master.ui.tools.camerascanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.FileTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertScanResultActivityTest {
    @Test
    public void composesBothSidesOnAnA4PageAndSavesItToTheGallery() throws Exception {
        // Both sides are 60×40 PNG files written by the test helper; the doc type extra names the
        // card kind the screen lays out.
        String front = FileTools.file("front.png", FileTools.png(60, 40)).getPath(), back = FileTools.file("back.png", FileTools.png(60, 40)).getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertScanResultActivity.class)
                .putStringArrayListExtra("cert_paths", new ArrayList<>(Arrays.asList(front, back))).putExtra("cert_doc_type", "银行卡");
        CertScanResultActivity screen = Robolectric.buildActivity(CertScanResultActivity.class, intent).setup().get();
        Stubs.waitFor(() -> screen.cachedBitmap != null);
        Bitmap page = screen.cachedBitmap;
        // 595 is the width of an A4 page at 72 points per inch.
        assertEquals(595, page.getWidth());
        // white margin, the front card drawn in the upper part (85.6 mm wide: about 243 px), the back in the lower
        assertEquals(0xFFFFFFFF, page.getPixel(10, 10));
        // x = 297 is the page's horizontal centre (595 / 2 = 297.5). A card 85.6 mm wide at 72 dpi
        // is 85.6 / 25.4 × 72 ≈ 243 px. The two y values fall inside the upper and lower card
        // areas.
        assertEquals(0xFF202020, page.getPixel(297, 252));
        assertEquals(0xFF202020, page.getPixel(297, 589));

        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        org.robolectric.Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(android.net.Uri.parse(android.provider.MediaStore.Images.Media.getContentUri("external_primary") + "/1"), saved);
        Screens.click(screen, "保存到相册");
        Stubs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // A JPEG file starts with the byte 0xFF, so this checks the saved format without decoding
        // it.
        assertEquals(0xFF, saved.toByteArray()[0] & 0xFF); // a JPEG
    }

    @Test
    public void aFailedWriteRemovesTheInsertedGalleryEntry() throws Exception {
        String front = FileTools.file("front.png", FileTools.png(60, 40)).getPath(), back = FileTools.file("back.png", FileTools.png(60, 40)).getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertScanResultActivity.class)
                .putStringArrayListExtra("cert_paths", new ArrayList<>(Arrays.asList(front, back))).putExtra("cert_doc_type", "银行卡");
        CertScanResultActivity screen = Robolectric.buildActivity(CertScanResultActivity.class, intent).setup().get();
        android.net.Uri entry = android.net.Uri.parse(android.provider.MediaStore.Images.Media.getContentUri("external_primary") + "/1");
        org.robolectric.Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(entry, new java.io.OutputStream() {
            @Override public void write(int b) throws java.io.IOException { throw new java.io.IOException("No space left on device"); }
        });
        // Every write throws, so the save returns null, and the only deleted URI must be the entry
        // it inserted.
        assertNull(screen.saveImageToGallery("card.jpg", new byte[]{1, 2, 3}));
        assertEquals(Arrays.asList(entry), org.robolectric.Shadows.shadowOf(screen.getContentResolver()).getDeletedUris());
    }
}
