package Q1;

import org.apache.pdfbox.io.MemoryUsageSetting;

/** PDFBox memory settings for loading and merging PDFs. */
public final class MergeOptions {
    public static MemoryUsageSetting defaults() {
        return MemoryUsageSetting.setupMainMemoryOnly();
    }
}
