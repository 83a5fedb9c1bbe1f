package listener;

/** Told each colour the screen colour picker reads, with its screen position. */
public interface ColorListener {
    void onColor(int color, int x, int y);
}
