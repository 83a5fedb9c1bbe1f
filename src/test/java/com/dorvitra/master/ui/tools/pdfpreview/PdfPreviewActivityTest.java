/*
 * Robolectric tests for the preview screen. The screen opens either a list of picked images under
 * the "uris" extra or one PDF under "uri". It builds one page per entry, labels the current page
 * as "n / total" and hides the hint once pages exist. Pages are built in the background, so each
 * test polls screen state with TestImages.await before asserting. With neither extra, the screen
 * shows its invalid-file text instead.
 */
package com.dorvitra.master.ui.tools.pdfpreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.image.TestImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.dorvitra.master.ui.tools.pdf.PdfFiles;
import com.dorvitra.master.ui.tools.pdf.PlainPdfRenderer;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfPreviewActivityTest {
    /** PDF pages are drawn by android.graphics.pdf.PdfRenderer, which Robolectric does not run (see showsAPdfPageByPage). */
    @Test
    public void showsPickedImagesWithPageLabel() throws Exception {
        // Two PNGs of different sizes and colours are passed as URI strings; the screen makes one
        // page per entry, so the page list should reach two.
        ArrayList<String> uris = new ArrayList<>(Arrays.asList(
                TestImages.png(RuntimeEnvironment.getApplication(), "a.png", 40, 60, 0xff3366cc, -1).toString(),
                TestImages.png(RuntimeEnvironment.getApplication(), "b.png", 60, 40, 0xffcc6633, -1).toString()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfPreviewActivity.class).putStringArrayListExtra("uris", uris);
        PdfPreviewActivity screen = Robolectric.buildActivity(PdfPreviewActivity.class, intent).setup().get();
        TestImages.await(() -> screen.pages.size() == 2);
        assertEquals(View.VISIBLE, screen.pageLabel.getVisibility());
        assertEquals("1 / 2", screen.pageLabel.getText().toString());
        assertEquals(View.GONE, screen.hint.getVisibility());
    }

    /** Pages come from PdfRenderer, here PlainPdfRenderer: each page one plain colour. */
    @Test
    @Config(shadows = {PlainPdfRenderer.class, PlainPdfRenderer.PlainPage.class})
    public void showsAPdfPageByPage() throws Exception {
        // The three-page PDF goes through the single "uri" extra, unlike the image list, so the
        // label should read "1 / 3".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfPreviewActivity.class).putExtra("uri", PdfFiles.make("plan.pdf", 3, null).toString());
        PdfPreviewActivity screen = Robolectric.buildActivity(PdfPreviewActivity.class, intent).setup().get();
        TestImages.await(() -> screen.pages.size() == 3);
        assertEquals("1 / 3", screen.pageLabel.getText().toString());
        // Bitmaps land in pageCache after the page list is known, so the first page is awaited on
        // its own. Pixel (5, 5) lies inside page 0 and carries that page's plain colour,
        // COLORS[0].
        TestImages.await(() -> screen.pageCache.get(0) != null);
        assertEquals(PlainPdfRenderer.COLORS[0], ((android.graphics.Bitmap) screen.pageCache.get(0)).getPixel(5, 5));
    }

    @Test
    public void noFileShowsInvalid() {
        // Opened from the launcher, the intent carries neither "uri" nor "uris".
        PdfPreviewActivity screen = Screens.openFromLauncher(PdfPreviewActivity.class);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("无效的文件"));
    }
}
