package refs;

/** A value a listener can change (Kotlin's Ref.ObjectRef under this name). */
public final class ValueHolder {
    public Object value;

    public ValueHolder(int defaults) {
    }
}
