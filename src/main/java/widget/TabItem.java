package widget;

/** A bottom-bar tab: icon, label and whether it is the raised centre button. */
public class TabItem {
    public final int iconRes;
    public final String label;
    public final Integer activeIconRes;
    public final String badge;
    public final boolean raised;

    public TabItem(int iconRes, String label) {
        this(iconRes, label, null, null, false);
    }

    public TabItem(int iconRes, String label, Integer activeIconRes, String badge, boolean raised) {
        this.iconRes = iconRes;
        this.label = label;
        this.activeIconRes = activeIconRes;
        this.badge = badge;
        this.raised = raised;
    }

    /** Kotlin default-argument form: bit 4 of mask set means raised was left at false. */
    public TabItem(int iconRes, String label, Integer activeIconRes, String badge, int mask) {
        this(iconRes, label, activeIconRes, badge, (mask & 16) == 0);
    }
}
