package market;

/** One quote of PreMarketValuationActivity: change ratio in %, name, price text and update time. */
public final class MonthData {
    public final double changeRatio;
    public final String name;
    public final String price;
    public final String updateTime;

    public MonthData(double changeRatio, String name, String price, String updateTime) {
        this.changeRatio = changeRatio;
        this.name = name;
        this.price = price;
        this.updateTime = updateTime;
    }
}
