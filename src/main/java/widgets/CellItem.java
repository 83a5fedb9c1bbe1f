package widgets;

/** One value cell of a RankTable row. */
public final class CellItem {
    public final String text;
    public final boolean bold;
    public final boolean highlighted;

    public CellItem(String text, boolean bold, boolean highlighted) {
        this.text = text;
        this.bold = bold;
        this.highlighted = highlighted;
    }
}
