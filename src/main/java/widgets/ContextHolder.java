/*
 * Supplies a value lazily, chosen by n. Case 25 returns the target context's private "labels"
 * preferences.
 */
package widgets;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/** Lazy initialisers: 25 LabelActivity's settings file. */
public final class ContextHolder implements Function0 {
    private final int n;
    private final Object target;

    public ContextHolder(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // Any n other than 25 returns null.
        switch (n) {
            case 25:
                return ((Context) target).getSharedPreferences("labels", Context.MODE_PRIVATE);
        }
        return null;
    }
}
