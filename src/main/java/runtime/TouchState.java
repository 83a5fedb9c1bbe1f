package runtime;

/** A running position (the y of the next text line on the poster). */
public final class TouchState {
    public float position;
}
