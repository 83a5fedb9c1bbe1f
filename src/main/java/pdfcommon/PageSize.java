package pdfcommon;

import org.apache.pdfbox.pdmodel.common.PDRectangle;

/** A page size in points (PDFBox's PDRectangle). */
public final class PageSize extends PDRectangle {
    public PageSize(float width, float height) {
        super(width, height);
    }
}
