package F;

import java.util.concurrent.Executor;

/** A future that already holds its value (ListenableFuture as the camera provider hands it out). */
public final class ListenableFuture {
    public final Object value;

    public ListenableFuture(Object value) {
        this.value = value;
    }

    public Object get() { return value; }

    /** Runs listener on executor (the value is already there). */
    public void addListener(Runnable listener, Executor executor) { executor.execute(listener); }
}
