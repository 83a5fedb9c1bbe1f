package stocks;

/** One paper trade: side "buy" or "sell", price, shares, date yyyyMMdd, and the realised profit of a sale. */
public final class TradeRecord {
    public final long id;
    public final String code, name, market, side, date;
    public final double price, profit;
    public final int shares;

    public TradeRecord(long id, String code, String name, String market, String side, double price, int shares, String date, double profit) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.market = market;
        this.side = side;
        this.price = price;
        this.shares = shares;
        this.date = date;
        this.profit = profit;
    }
}
