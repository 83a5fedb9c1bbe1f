package F;

import java.util.concurrent.Executor;

/** A future that already holds its value (ListenableFuture as the camera provider hands it out). */
public final class b_2 {
    public final Object value;

    public b_2(Object value) {
        this.value = value;
    }

    public Object get() { return value; }

    /** addListener: runs listener on executor (the value is already there). */
    public void a(Runnable listener, Executor executor) { executor.execute(listener); }
}
