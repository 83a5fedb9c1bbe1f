package e;

/** A back-press handler for BackPressedDispatcher; screens' dispatchers extend it. */
public abstract class BackPressedCallback {
    public boolean enabled;

    public BackPressedCallback(boolean enabled) { this.enabled = enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    public abstract void handleOnBackPressed();
}
