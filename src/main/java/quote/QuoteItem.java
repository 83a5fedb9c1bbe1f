package quote;

/** A quote a GoldPriceQueryActivity card lists: the feed's code and the label shown. */
public final class QuoteItem {
    public final String code;
    public final String label;

    public QuoteItem(String code, String label) {
        this.code = code;
        this.label = label;
    }
}
