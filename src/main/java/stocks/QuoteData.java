package stocks;

import java.util.ArrayList;

/** One quote of /api/stock/detail: price, previous close, change in percent and the daily closes. */
public final class QuoteData {
    public final double price, preClose, changeRate;
    public final ArrayList klines;

    public QuoteData(double price, double preClose, double changeRate, ArrayList klines) {
        this.price = price;
        this.preClose = preClose;
        this.changeRate = changeRate;
        this.klines = klines;
    }
}
