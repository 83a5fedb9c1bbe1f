package f;

/** Contract that picks one item (kind 2 of b_2). */
public final class c_2 extends b_2 {
    public c_2() {
        super(2);
    }
}
