package giftdata;

/** An occasion chip: id 0 for the built-in ones, else the user's own (deletable). */
public final class OccasionItem {
    public final String name;
    public final long id;

    public OccasionItem(String name, long id) {
        this.name = name;
        this.id = id;
    }
}
