package chm;

/** One file of a CHM book, by its path inside the book (no leading slash). */
public final class BenefitRow {
    public final String path;

    public BenefitRow(String path) {
        this.path = path;
    }
}
