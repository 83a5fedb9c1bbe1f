package R2;

import functions.Callback;

/** One row of AccountSecurityActivity's sections; a row given an unbind action is a bound account. */
public final class SettingItem {
    public final String title;
    public final Integer iconRes;
    public final String subtitle;
    public final Callback onClick;
    public final Callback onUnbind;
    public final boolean bound;

    public SettingItem(String title, Integer iconRes, String subtitle, Callback onClick, Callback onUnbind, int mask) {
        this.title = title;
        this.iconRes = iconRes;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.onUnbind = onUnbind;
        this.bound = onUnbind != null;
    }
}
