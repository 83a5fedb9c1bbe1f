package V3;

/** One colour stop of a background preset: colour and position 0..1. */
public final class ColorStop {
    public final int color;
    public final float position;

    public ColorStop(int color, float position) {
        this.color = color;
        this.position = position;
    }
}
