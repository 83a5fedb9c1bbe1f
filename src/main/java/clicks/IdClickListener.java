package clicks;

import android.view.View;

import X8.a_2;

/** Click dispatcher: 10 VideoParseConfigActivity's text buttons run their action; 20 runs a Callback. */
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
            case 10:
                ((a_2) target).a();
                break;
            case 20:
                ((functions.Callback) target).invoke();
                break;
        }
    }
}
