package I8;

import X8.a_2;

// Kotlin's lazy { } (SynchronizedLazyImpl): runs the initializer once, on the first getValue().
public final class SynchronizedLazyImpl {
    private a_2 initializer;
    private Object value;

    public SynchronizedLazyImpl(a_2 initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.a();
            initializer = null;
        }
        return value;
    }
}
