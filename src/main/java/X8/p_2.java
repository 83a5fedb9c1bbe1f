package X8;

// Kotlin's Function2.
public interface p_2 {
    Object g(Object p1, Object p2);
}
