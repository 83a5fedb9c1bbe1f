package A9;

import X1.EncryptedPdfException;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Merges the PDFs read from sources, in list order, into output (PDFBox's PDFMergerUtility). */
public final class PdfStreamMerger {
    public final ArrayList sources = new ArrayList();
    public OutputStream output;

    /** The argument is the merge mode of the decompiled constructor; only one mode is used. */
    public PdfStreamMerger(int mode) {
    }

    public void merge(MemoryUsageSetting options) throws IOException {
        PDFMergerUtility utility = new PDFMergerUtility();
        for (Object source : sources) utility.addSource((InputStream) source);
        utility.setDestinationStream(output);
        try {
            utility.mergeDocuments(options);
        } catch (InvalidPasswordException e) {
            throw new EncryptedPdfException(e.getMessage());
        }
    }
}
