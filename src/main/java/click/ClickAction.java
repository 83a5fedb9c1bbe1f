package click;

import android.view.View;

import functions.Callback;

/** A click that runs the callback it holds (4: ColorMatchActivity's bottom buttons). */
public final class ClickAction implements View.OnClickListener {
    private final Callback callback;

    public ClickAction(int n, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.invoke();
    }
}
