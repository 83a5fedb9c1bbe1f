package Q5;

import android.view.View;

import functions.Callback;

/** Click dispatcher of AboutTboxActivity's rows: 3 item row, 4 link row; both run the row's callback. */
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
            case 3:
            case 4:
                ((Callback) target).invoke();
                break;
        }
    }
}
