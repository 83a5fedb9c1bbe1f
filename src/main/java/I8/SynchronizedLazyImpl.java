package I8;

import kotlin.jvm.functions.Function0;

// Kotlin's lazy { } (SynchronizedLazyImpl): runs the initializer once, on the first getValue().
public final class SynchronizedLazyImpl {
    private Function0 initializer;
    private Object value;

    public SynchronizedLazyImpl(Function0 initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.invoke();
            initializer = null;
        }
        return value;
    }
}
