package actions;

/** A lottery tab of LotteryQueryActivity: the feed's type key and its label. */
public final class MonthData {
    public final String key;
    public final String label;

    public MonthData(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
