package I8;

// Kotlin's Triple as the decompiled code uses it: fields a, b and c.
public final class f_2 {
    public final Object a;
    public final Object b;
    public final Object c;

    public f_2(Object a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
