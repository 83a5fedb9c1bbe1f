package X8;

// Kotlin's Function1.
public interface l_2 {
    Object h(Object p1);
}
