package stocks;

import java.util.Calendar;

/**
 * A paper holding: cost price, shares and buy date (yyyyMMdd), its local key createdAt and its server id
 * (0 until synced); price, preClose and changeRate are the last quote, null until one arrives.
 */
public final class Holding extends StockRef {
    public double buyPrice;
    public int shares;
    public String buyDate;
    public final long createdAt;
    public long remoteId;
    public Double price, preClose, changeRate;

    public Holding(String code, String name, String market, double buyPrice, int shares, String buyDate, long createdAt, long remoteId) {
        super(code, name, market);
        this.buyPrice = buyPrice;
        this.shares = shares;
        this.buyDate = buyDate;
        this.createdAt = createdAt;
        this.remoteId = remoteId;
    }

    public Double marketValue() {
        return price == null ? null : price * shares;
    }

    public Double floatingProfit() {
        return price == null ? null : (price - buyPrice) * shares;
    }

    /** Today's change on the shares: from the buy price when bought today, else from the previous close. */
    public Double todayProfit() {
        if (price == null) return null;
        if (buyDate.equals(TradingCalendar.formatDay(Calendar.getInstance()))) return (price - buyPrice) * shares;
        return preClose == null ? null : (price - preClose) * shares;
    }
}
