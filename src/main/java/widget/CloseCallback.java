package widget;

/** A pending job a screen holds so it can call it off. */
public interface CloseCallback {
    void cancel();
}
