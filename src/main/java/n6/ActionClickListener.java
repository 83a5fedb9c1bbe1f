/*
 * Click listener that dispatches on a case number. Only case 18 does anything: it calls target as
 * a Kotlin Function0.
 */
package n6;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Click listeners by case: 18 runs the action (fill-light chips). */
public final class ActionClickListener implements View.OnClickListener {
    private final int kind;
    private final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Any other kind matches no case, and the click does nothing.
            case 18:
                ((Function0) target).invoke();
                break;
        }
    }
}
