package B4;

/** One gift-money book: totals received and sent, and how many records it holds. */
public final class BookItem {
    public final long id;
    public final String name;
    public final boolean isDefault;
    public final double received;
    public final double sent;
    public final int count;

    public BookItem(long id, String name, boolean isDefault, double received, double sent, int count) {
        this.id = id;
        this.name = name;
        this.isDefault = isDefault;
        this.received = received;
        this.sent = sent;
        this.count = count;
    }

    public String subtitle() {
        return "共 " + count + " 笔";
    }
}
