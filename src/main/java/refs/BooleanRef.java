package refs;

// Kotlin's Ref.BooleanRef under this name.
public final class BooleanRef {
    public boolean value;
}
