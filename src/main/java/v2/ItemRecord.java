package v2;

/** One tool of the catalog: id is its activity class name. */
public final class ItemRecord {
    public final String id;
    public final String title;
    public final String category;

    public ItemRecord(String id, String title, String category) {
        this.id = id;
        this.title = title;
        this.category = category;
    }
}
