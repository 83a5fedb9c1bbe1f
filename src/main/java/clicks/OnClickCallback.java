package clicks;

import android.view.View;

import X8.a_2;

/** Click dispatcher: 16 runs its action (DiaryActivity's chip remover). */
public final class OnClickCallback implements View.OnClickListener {
    private final int n;
    private final Object action;

    public OnClickCallback(int n, Object action) {
        this.n = n;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (n == 16) ((a_2) action).a();
    }
}
