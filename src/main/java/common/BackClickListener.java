package common;

/** Click by case: 4 runs the given action (WzryHeroVoiceActivity's skin tab); see ButtonClickListener. */
public final class BackClickListener extends ButtonClickListener {
    public BackClickListener(int n, Runnable action) {
        super(n, action);
    }
}
