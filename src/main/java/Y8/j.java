package Y8;

// Kotlin's Ref.BooleanRef.
public final class j {
    public boolean a;
}
