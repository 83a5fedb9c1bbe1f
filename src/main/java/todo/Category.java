package todo;

/** A task list (清单): its id, name and colour (#RRGGBB, may be blank). */
public final class Category {
    public final long id;
    public final String name, color;

    public Category(long id, String name, String color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }
}
