package b9;

// Kotlin's Random.Default; a = the shared source.
public final class d_2 {
    public static final a_2 a = RandomHolder.source;
}
