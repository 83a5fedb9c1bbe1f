package pdf;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import encryption.ProtectionPolicy;

/** A loaded PDF (PDFBox's PDDocument) under the name the screens use. */
public final class PdfDocument {
    public final PDDocument document;

    public PdfDocument(PDDocument document) {
        this.document = document;
    }

    public static PdfDocument load(InputStream input, String password, MemoryUsageSetting options) throws IOException {
        return new PdfDocument(PDDocument.load(input, password, options));
    }

    public void setEncryption(ProtectionPolicy policy) throws IOException {
        document.protect(policy.policy);
    }

    public void save(OutputStream output) throws IOException {
        document.save(output);
    }

    public void close() throws IOException {
        document.close();
    }

    /** The page count of the PDF at uri, or -1 when it can't be read (not a PDF, damaged, or locked by a password). */
    public static int pageCount(android.content.Context context, android.net.Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             PDDocument doc = PDDocument.load(in, pdfio.ParseOptions.defaults())) {
            return doc.getNumberOfPages();
        } catch (Exception e) {
            return -1;
        }
    }
}
