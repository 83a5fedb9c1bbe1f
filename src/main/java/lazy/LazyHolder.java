package lazy;

import I8.SynchronizedLazyImpl;
import kotlin.jvm.functions.Function0;

/** Kotlin's lazy { } under the name screens use: getValue() runs the initializer once. */
public final class LazyHolder {
    public final SynchronizedLazyImpl lazy;

    public LazyHolder(Function0 initializer) {
        this.lazy = new SynchronizedLazyImpl(initializer);
    }

    public Object getValue() { return lazy.getValue(); }
    public Object get() { return getValue(); }
}
