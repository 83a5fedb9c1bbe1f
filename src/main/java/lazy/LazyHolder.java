package lazy;

import I8.SynchronizedLazyImpl;
import X8.a_2;

/** Kotlin's lazy { } under the name screens use: getValue() runs the initializer once. */
public final class LazyHolder {
    public final SynchronizedLazyImpl lazy;

    public LazyHolder(a_2 initializer) {
        this.lazy = new SynchronizedLazyImpl(initializer);
    }

    public Object getValue() { return lazy.getValue(); }
    public Object get() { return getValue(); }
}
