package widgets;

import java.util.List;

/** One RankTable row: title, subtitle and its CellItems. */
public final class RowItem {
    public final String title;
    public final String subtitle;
    public final List cells;

    public RowItem(String title, String subtitle, List cells) {
        this.title = title;
        this.subtitle = subtitle;
        this.cells = cells;
    }
}
