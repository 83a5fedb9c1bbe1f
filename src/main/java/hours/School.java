package hours;

/** A school the teacher works for. */
public final class School {
    public final long id;
    public final String name;

    public School(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
