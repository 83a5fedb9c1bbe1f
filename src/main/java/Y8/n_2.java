package Y8;

// Kotlin's Ref.LongRef.
public final class n_2 {
    public long a;
}
