package widgets;

/** A RankTable column header; highlighted ones take the accent colour. */
public final class HeaderCell {
    public final String text;
    public final boolean highlighted;

    public HeaderCell(String text) {
        this(text, false);
    }

    public HeaderCell(String text, boolean highlighted) {
        this.text = text;
        this.highlighted = highlighted;
    }
}
