package E5;

/** An invoice file's page count and whether it lies horizontal (wider than tall). */
public final class PageInfo {
    public final int pageCount;
    public final boolean horizontal;

    public PageInfo(int pageCount, boolean horizontal) {
        this.pageCount = pageCount;
        this.horizontal = horizontal;
    }
}
