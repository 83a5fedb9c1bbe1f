package A2;

import android.content.Context;

import X8.a_2;

/** Lazy initialisers: 24 ComposePaperActivity's settings file. */
public final class ContextHolder implements a_2 {
    private final int n;
    private final Object target;

    public ContextHolder(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object a() {
        switch (n) {
            case 24:
                return ((Context) target).getSharedPreferences("compose_paper", Context.MODE_PRIVATE);
        }
        return null;
    }
}
