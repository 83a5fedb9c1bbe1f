package j4;

/** One option of an exam question: its label (A, B, ...) and text. */
public final class Option {
    public final String label;
    public final String text;

    public Option(String label, String text) {
        this.label = label;
        this.text = text;
    }
}
