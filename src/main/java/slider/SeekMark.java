package slider;

/** A labelled stop on a MarkedSeekBar. */
public final class SeekMark {
    public final int value;
    public final String label;

    public SeekMark(int value, String label) {
        this.value = value;
        this.label = label;
    }
}
