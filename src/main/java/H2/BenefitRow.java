/*
 * Holds the composition paper settings as mutable public fields. The constructor fills each field
 * from its argument unless that field's mask bit is set, in which case a fixed default applies;
 * mode is not a constructor argument and starts as COMPOSE. The static copy builds a new instance,
 * taking r's value wherever the mask bit is set, and copy() sets all bits to clone every field.
 */
package H2;

/**
 * Settings of the composition paper. In the masked constructor and copy, bit i of mask (in field order paper, mode,
 * layout, columns, rows, margin, showGrid, title, showHeader, showName, showClass, showId, showScore, lineStyle)
 * means "not given": the constructor takes the default, copy keeps the row's value.
 */
public final class BenefitRow {
    public ButtonStyle paper;
    public DocType mode = DocType.COMPOSE;
    public PageLayout layout;
    public int columns;
    public int rows;
    public float margin;
    public boolean showGrid;
    public String title;
    public boolean showHeader;
    public boolean showName;
    public boolean showClass;
    public boolean showId;
    public boolean showScore;
    public LineStyle lineStyle;

    public BenefitRow(ButtonStyle paper, PageLayout layout, int columns, int rows, float margin, boolean showGrid,
                      String title, boolean showHeader, boolean showName, boolean showClass, boolean showId,
                      boolean showScore, LineStyle lineStyle, int mask) {
        // Bit 2 (mode) is skipped here, since the constructor has no mode argument.
        this.paper = (mask & 1) != 0 ? ButtonStyle.A4 : paper;
        this.layout = (mask & 4) != 0 ? PageLayout.GRID : layout;
        this.columns = (mask & 8) != 0 ? 20 : columns;
        this.rows = (mask & 16) != 0 ? 20 : rows;
        this.margin = (mask & 32) != 0 ? 25f : margin;
        // For these flags a set bit forces true, so their default is on; showScore below instead
        // defaults to off.
        this.showGrid = (mask & 64) != 0 || showGrid;
        this.title = (mask & 128) != 0 ? "" : title;
        this.showHeader = (mask & 256) != 0 || showHeader;
        this.showName = (mask & 512) != 0 || showName;
        this.showClass = (mask & 1024) != 0 || showClass;
        this.showId = (mask & 2048) != 0 || showId;
        this.showScore = (mask & 4096) == 0 && showScore;
        this.lineStyle = (mask & 8192) != 0 ? LineStyle.FULL_LINE : lineStyle;
    }

    public static BenefitRow copy(BenefitRow r, ButtonStyle paper, DocType mode, PageLayout layout, int columns, int rows,
                                  float margin, boolean showGrid, String title, boolean showHeader, boolean showName,
                                  boolean showClass, boolean showId, boolean showScore, LineStyle lineStyle, int mask) {
        // Passes mask 0 so the constructor takes exactly the values chosen here, never its
        // defaults.
        BenefitRow c = new BenefitRow((mask & 1) != 0 ? r.paper : paper, (mask & 4) != 0 ? r.layout : layout,
                (mask & 8) != 0 ? r.columns : columns, (mask & 16) != 0 ? r.rows : rows,
                (mask & 32) != 0 ? r.margin : margin, (mask & 64) != 0 ? r.showGrid : showGrid,
                (mask & 128) != 0 ? r.title : title, (mask & 256) != 0 ? r.showHeader : showHeader,
                (mask & 512) != 0 ? r.showName : showName, (mask & 1024) != 0 ? r.showClass : showClass,
                (mask & 2048) != 0 ? r.showId : showId, (mask & 4096) != 0 ? r.showScore : showScore,
                (mask & 8192) != 0 ? r.lineStyle : lineStyle, 0);
        // Set after construction because the constructor has no argument for it.
        c.mode = (mask & 2) != 0 ? r.mode : mode;
        return c;
    }

    /** A copy to change one setting on. */
    public BenefitRow copy() {
        // 16383 is 2^14 − 1, all fourteen bits set, so every placeholder argument is ignored and
        // each field comes from this.
        return copy(this, null, null, null, 0, 0, 0f, false, null, false, false, false, false, false, null, 16383);
    }
}
