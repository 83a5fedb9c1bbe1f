package Y8;

// Kotlin's Ref.ObjectRef.
public final class o_2 {
    public Object a;

    public o_2(int unused) {
    }
}
