package n6;

import android.view.View;

import functions.Callback;

/** Click listeners by case: 20 runs a Callback (WebSourceActivity's copy and share buttons). */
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
            case 20:
                ((Callback) target).invoke();
                break;
        }
    }
}
