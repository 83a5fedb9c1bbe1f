package m3;

/** A line of the fee breakdown; an empty label and value stand for a divider. */
public final class DrawableBuilder {
    public final String label;
    public final String value;
    public final boolean isSubItem;

    public DrawableBuilder(String label, String value, boolean isSubItem) {
        this.label = label;
        this.value = value;
        this.isSubItem = isSubItem;
    }
}
