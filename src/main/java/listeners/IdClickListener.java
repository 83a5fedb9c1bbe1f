package listeners;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Click dispatcher: 7 SettingsActivity's action rows run their action; 11 CountdownDayActivity's setting rows run their block. */
public final class IdClickListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public IdClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 7:
                ((Function0) target).invoke();
                break;
            case 11:
                ((functions.Callback) target).invoke();
                break;
        }
    }
}
