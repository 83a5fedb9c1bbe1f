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
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfPreviewActivityTest {
    /** PDF pages are drawn by android.graphics.pdf.PdfRenderer, which Robolectric does not run: images only here. */
    @Test
    public void showsPickedImagesWithPageLabel() throws Exception {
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

    @Test
    public void noFileShowsInvalid() {
        PdfPreviewActivity screen = Screens.openFromLauncher(PdfPreviewActivity.class);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("无效的文件"));
    }
}
