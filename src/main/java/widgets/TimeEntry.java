package widgets;

/** A task shown on TimeGridView: id, title, colour, its minute of the day (-1: no time), done. */
public final class TimeEntry {
    public final String id, title;
    public final int color, minutes;
    public final boolean done;

    public TimeEntry(String id, String title, int color, int minutes, boolean done) {
        this.id = id;
        this.title = title;
        this.color = color;
        this.minutes = minutes;
        this.done = done;
    }
}
