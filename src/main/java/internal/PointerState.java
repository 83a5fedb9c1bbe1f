package internal;

// Kotlin's Ref.IntRef under this name: the selected chip of one option row.
public final class PointerState {
    public int selectedIndex;
    public int value; // TodoActivity's name

    public PointerState(int unused) {
    }
}
