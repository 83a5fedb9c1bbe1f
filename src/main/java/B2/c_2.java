package B2;

/** Kotlin's pass-through of a platform value (the decompiled call keeps it). */
public final class c_2 {
    public static Object l(Object value) {
        return value;
    }
}
