package widget;

import android.view.View;

/** Click dispatcher: 15 runs the callback it holds (QrLoginActivity's status view button). */
public final class ButtonClickListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public ButtonClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 15:
                ((Runnable) target).run();
                break;
        }
    }
}
