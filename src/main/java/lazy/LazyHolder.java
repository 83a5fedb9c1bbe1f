package lazy;

import X8.a_2;

/** Kotlin's lazy { }: the initializer runs once, on the first getValue(). */
public final class LazyHolder {
    private a_2 initializer;
    private Object value;

    public LazyHolder(a_2 initializer) {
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
