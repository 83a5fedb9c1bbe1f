package f3;

/** An asset tag: id and name. */
public final class ChoiceHolder {
    public final long id;
    public final String name;

    public ChoiceHolder(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
