package refs;

/** A boolean a listener can change (Kotlin's Ref.BooleanRef under this name). */
public final class BooleanHolder {
    public boolean value;
}
