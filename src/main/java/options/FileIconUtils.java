package options;

/** Page counts of one A4ToA3 conversion. */
public final class FileIconUtils {
    public final int inputPages;
    public final int outputPages;

    public FileIconUtils(int inputPages, int outputPages) {
        this.inputPages = inputPages;
        this.outputPages = outputPages;
    }
}
