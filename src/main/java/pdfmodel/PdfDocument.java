package pdfmodel;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.IOException;
import java.io.OutputStream;

/** A new PDF being built (PDFBox's PDDocument); writeTo saves it to the stream. */
public final class PdfDocument extends PDDocument {
    public void writeTo(OutputStream out) throws IOException {
        save(out);
    }
}
