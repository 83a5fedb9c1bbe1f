package stocks;

/** A stock of SimulatedStockActivity: code, name and market as the quote server gives them. */
public class StockRef {
    public final String code, name, market;

    public StockRef(String code, String name, String market) {
        this.code = code;
        this.name = name;
        this.market = market;
    }
}
