package pdfmodel;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;

import java.io.IOException;

import pdfimage.PdfImage;

/** Draws onto one page of a PDF being built (PDFBox's page content stream). */
public final class PaintContext {
    private final PDPageContentStream stream;

    public PaintContext(PDDocument document, PDPage page) throws IOException {
        stream = new PDPageContentStream(document, page);
    }

    /** x, y is the image's lower left corner in points. */
    public void drawImage(PdfImage image, float x, float y, float width, float height) throws IOException {
        stream.drawImage(image.image, x, y, width, height);
    }

    public void close() throws IOException {
        stream.close();
    }
}
