package clickactions;

import android.view.View;

import functions.Callback;

/** Click dispatcher running a callback: 15 is BeginnerGuideActivity's 重试. */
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
