/*
 * Serves as both a lazy initialiser and a click listener keyed on n: invoke returns the private
 * "compose_paper" SharedPreferences for case 24 and null otherwise, while onClick finishes the
 * target Activity for cases 7 and 8 and ignores others.
 */
package A2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function0;

/** Lazy initialisers: 24 ComposePaperActivity's settings file. Clicks: 7, 8 the camera-scanner results' back closes them. */
public final class ContextHolder implements Function0, View.OnClickListener {
    private final int n;
    private final Object target;

    public ContextHolder(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 24:
                return ((Context) target).getSharedPreferences("compose_paper", Context.MODE_PRIVATE);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 7:
            case 8:
                ((Activity) target).finish();
                break;
        }
    }
}
