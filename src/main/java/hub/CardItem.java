package hub;

/** One card of the carousel: the source it shows and its text ("" until loaded). */
public final class CardItem {
    public final int categoryIndex;
    public String text = "";

    public CardItem(int categoryIndex) {
        this.categoryIndex = categoryIndex;
    }
}
