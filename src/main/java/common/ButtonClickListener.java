package common;

import android.view.View;

/** Click by case: 6 runs the given action (WzryHeroVoiceActivity's section-header link); BackClickListener is the same. */
public class ButtonClickListener implements View.OnClickListener {
    private final int n;
    private final Runnable action;

    public ButtonClickListener(int n, Runnable action) {
        this.n = n;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.run();
    }
}
