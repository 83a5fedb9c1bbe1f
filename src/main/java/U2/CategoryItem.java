package U2;

/** A category of an account book: a = id ("" for a built-in one), b = name, type "expense" or "income". */
public final class CategoryItem {
    public final String a;
    public final String b;
    public final String type;

    public CategoryItem(String id, String name, String type) {
        this.a = id;
        this.b = name;
        this.type = type;
    }

    /** The id, or for a built-in category (no id) its name: what records of it carry as category_id. */
    public String getId() {
        return a.isEmpty() ? b : a;
    }

    public String getName() {
        return b;
    }
}
