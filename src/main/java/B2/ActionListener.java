package B2;

/** One stored use of a tool: its id, the time of the last use and how often it was used. */
public final class ActionListener {
    public final String id;
    public final long time;
    public final int count;

    public ActionListener(String id, long time, int count) {
        this.id = id;
        this.time = time;
        this.count = count;
    }
}
