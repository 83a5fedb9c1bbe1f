package H2;

/** What the paper screen prints; cssSelector is the screen title. PRACTICE is 田字格 practice paper. */
public enum DocType {
    COMPOSE("作文纸"),
    PRACTICE("练字纸");

    public final String cssSelector;

    DocType(String cssSelector) {
        this.cssSelector = cssSelector;
    }
}
