package I8;

import X8.a_2;

// Kotlin's lazy { }: runs the initializer once, on the first a().
public final class e_2 {
    private a_2 initializer;
    private Object value;

    public e_2(a_2 initializer) {
        this.initializer = initializer;
    }

    public synchronized Object a() {
        if (initializer != null) {
            value = initializer.a();
            initializer = null;
        }
        return value;
    }
}
