package settings;

import kotlin.jvm.functions.Function0;

/** One row of a SettingsActivity card: icon on a gradient, title, optional subtitle, action. */
public final class PlanCardViews {
    public final String title;
    public final int iconRes;
    public final int[] gradient;
    public final String subtitle;
    public final Function0 action;

    public PlanCardViews(String title, int iconRes, int[] gradient, String subtitle, Function0 action) {
        this.title = title;
        this.iconRes = iconRes;
        this.gradient = gradient;
        this.subtitle = subtitle;
        this.action = action;
    }
}
