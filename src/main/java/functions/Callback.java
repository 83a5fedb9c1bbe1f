package functions;

/** A block with no argument, run by click helpers; its result (if any) is handed back. */
public interface Callback {
    Object invoke();

    /** The same block called with one value (a picked index) where the caller passes one. */
    default Object invoke(Object value) { return invoke(); }
}
