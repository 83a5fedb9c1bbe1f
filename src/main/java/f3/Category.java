package f3;

/** An asset category: id, icon (may be null) and name. */
public final class Category {
    public final long id;
    public final String icon, name;

    public Category(long id, String icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }
}
