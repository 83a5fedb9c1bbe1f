package e;

/** Receives what a launcher's contract made of an activity or permission result. */
public interface ResultListener {
    void onResult(Object result);
}
