/*
 * Turns JPEG bytes into a PDFBox image object that belongs to one document. PaintContext.drawImage
 * can then place that image on the pages of the same document.
 */
package pdfimage;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.IOException;

/** A JPEG image stored in a PDF being built. */
public final class PdfImage {
    public final PDImageXObject image;

    private PdfImage(PDImageXObject image) {
        this.image = image;
    }

    public static PdfImage create(PDDocument document, byte[] jpeg) throws IOException {
        return new PdfImage(JPEGFactory.createFromByteArray(document, jpeg));
    }
}
