package handlers;

import android.view.View;

import functions.Callback;

/** Clicks: 7 runs the callback it wraps (GiftBookActivity's record rows). */
public final class BackClickListener implements View.OnClickListener {
    private final Object target;

    public BackClickListener(int n, Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ((Callback) target).invoke();
    }
}
