package features;

/** How many friends the user invited and the commission earned (yuan). */
public final class InviteSummary {
    public final int invitedCount;
    public final String totalCommission;

    public InviteSummary(int invitedCount, String totalCommission) {
        this.invitedCount = invitedCount;
        this.totalCommission = totalCommission;
    }
}
