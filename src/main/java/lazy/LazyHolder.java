package lazy;

import I8.e_2;
import X8.a_2;

/** Kotlin's lazy { } under the name screens use: getValue() runs the initializer once. */
public final class LazyHolder {
    public final e_2 lazy;

    public LazyHolder(a_2 initializer) {
        this.lazy = new e_2(initializer);
    }

    public Object getValue() { return lazy.a(); }
    public Object get() { return getValue(); }
}
