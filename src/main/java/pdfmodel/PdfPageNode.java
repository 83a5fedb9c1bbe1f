package pdfmodel;

import org.apache.pdfbox.pdmodel.PDPage;

import pdfcommon.PageSize;

/** A new page of the given size (PDFBox's PDPage). */
public final class PdfPageNode extends PDPage {
    public PdfPageNode(PageSize size) {
        super(size);
    }
}
