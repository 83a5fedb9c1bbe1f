package feedback;

/** Style of AccountStore.wrapWithBadge badges; one style only. */
public final class BadgeStyle {
    public static final int defaultStyle = 0;

    private BadgeStyle() {
    }
}
