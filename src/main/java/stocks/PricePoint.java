package stocks;

/** One daily close: date yyyyMMdd and close. */
public final class PricePoint {
    public final String date;
    public final double close;

    public PricePoint(String date, double close) {
        this.date = date;
        this.close = close;
    }
}
