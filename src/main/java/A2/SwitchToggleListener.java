package A2;

import B2.PrivacyConfig;

import com.dorvitra.master.ui.settings.AccountSecurityActivity;

import functions.Callback;

/** Switch rows: 5 flips an AccountSecurityActivity feature switch (PrivacyConfig) and redraws the screen. */
public final class SwitchToggleListener implements Callback {
    private final boolean current;
    private final Object target;
    private final String key;
    private final int n;

    public SwitchToggleListener(boolean current, Object target, String key, int n) {
        this.current = current;
        this.target = target;
        this.key = key;
        this.n = n;
    }

    @Override
    public Object invoke() {
        if (n == 5) {
            AccountSecurityActivity activity = (AccountSecurityActivity) target;
            PrivacyConfig.set(activity, key, !current);
            activity.rebuildContent();
        }
        return null;
    }
}
