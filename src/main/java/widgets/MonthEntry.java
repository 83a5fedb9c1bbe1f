package widgets;

/** A task shown on a day of MonthView: colour, id, title, done. */
public final class MonthEntry {
    public final int color;
    public final String id, title;
    public final boolean done;

    public MonthEntry(int color, String id, String title, boolean done) {
        this.color = color;
        this.id = id;
        this.title = title;
        this.done = done;
    }
}
