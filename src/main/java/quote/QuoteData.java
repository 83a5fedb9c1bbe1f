package quote;

/** One parsed quote of GoldPriceQueryActivity's feed. */
public final class QuoteData {
    public final String key;
    public final double price, open, high, low;
    public final int digits;
    public final String unit;
    public final long time;
    public final int status;

    public QuoteData(String key, double price, double open, double high, double low, int digits, String unit, long time, int status) {
        this.key = key;
        this.price = price;
        this.open = open;
        this.high = high;
        this.low = low;
        this.digits = digits;
        this.unit = unit;
        this.time = time;
        this.status = status;
    }
}
