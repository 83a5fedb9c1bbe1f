package pdfio;

import org.apache.pdfbox.io.MemoryUsageSetting;

/** PDFBox memory settings for loading a PDF. */
public final class ParseOptions {
    public static MemoryUsageSetting defaults() {
        return Q1.MergeOptions.defaults();
    }
}
