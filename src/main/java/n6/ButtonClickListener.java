package n6;

import android.view.View;

import functions.Callback;

/** Click listeners by case: 19 and 20 run a Callback (starfield player's message; WebSourceActivity's copy and share buttons). */
public final class ButtonClickListener implements View.OnClickListener {
    private final int kind;
    private final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 19:
            case 20:
                ((Callback) target).invoke();
                break;
        }
    }
}
