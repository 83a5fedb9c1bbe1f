package pagegrid;

/** One page of the split screen: which open PDF, which page in it, and its rotation in degrees. */
public final class PrinterRegistry {
    public final int docIndex;
    public final int pageIndex;
    public final int rotation;

    public PrinterRegistry(int docIndex, int pageIndex, int rotation) {
        this.docIndex = docIndex;
        this.pageIndex = pageIndex;
        this.rotation = rotation;
    }
}
