/*
 * Click listener that dispatches on a case number. Only case 24 does anything: it calls target as
 * a Callback.
 */
package n6;

import android.view.View;

import functions.Callback;

/** Click listeners by case: 24 runs the button's action. */
public final class RunActionListener implements View.OnClickListener {
    private final int kind;
    private final Object target;

    public RunActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Any kind other than 24 is ignored.
            case 24:
                ((Callback) target).invoke();
                break;
        }
    }
}
