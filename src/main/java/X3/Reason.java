package X3;

/** One pro or con of a decision option: its text and importance. */
public final class Reason {
    public final String text;
    public final int importance;

    public Reason(String text, int importance) {
        this.text = text;
        this.importance = importance;
    }
}
