package X8;

// Kotlin's Function0.
public interface a_2 {
    Object a();
}
