package functions;

/** A block with no argument, run by click helpers; its result (if any) is handed back. */
public interface Callback {
    Object invoke();
}
