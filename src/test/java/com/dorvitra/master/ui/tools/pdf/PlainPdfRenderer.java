package com.dorvitra.master.ui.tools.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Constructor;

/**
 * PdfRenderer has no native part under Robolectric. With these shadows (give both to @Config; OpenDescriptor too where the code closes its descriptor) a
 * renderer opens a file that PDFBox reads (its page count; an IOException otherwise, as the real one throws), and each page is 72 x 144 pt and draws as one plain colour: red, green,
 * blue, then again, by page index.
 */
@Implements(PdfRenderer.class)
public class PlainPdfRenderer {
    public static final int[] COLORS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};

    @RealObject
    private PdfRenderer real;
    private int pageCount;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws java.io.IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument doc = org.apache.pdfbox.pdmodel.PDDocument.load(new java.io.FileInputStream(input.getFileDescriptor()))) {
            pageCount = doc.getNumberOfPages();
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageCount;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) throws Exception {
        Constructor<PdfRenderer.Page> make = PdfRenderer.Page.class.getDeclaredConstructor(PdfRenderer.class, int.class);
        make.setAccessible(true);
        PdfRenderer.Page page = make.newInstance(real, index);
        ((PlainPage) Shadow.extract(page)).index = index;
        return page;
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class PlainPage {
        int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return 72;
        }

        @Implementation
        protected int getHeight() {
            return 144;
        }

        @Implementation
        protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) {
            bitmap.eraseColor(COLORS[index % 3]);
        }

        @Implementation
        protected void close() {
        }
    }

    /** On JDK 17 ParcelFileDescriptor.close() needs java.io opened to Robolectric (FileDescriptor.fd): here it leaves the descriptor open. */
    @Implements(ParcelFileDescriptor.class)
    public static class OpenDescriptor extends org.robolectric.shadows.ShadowParcelFileDescriptor {
        @Implementation
        @Override
        protected void close() {
        }
    }
}
