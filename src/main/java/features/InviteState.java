package features;

/** Whether the user has bound an inviter, and whom. */
public final class InviteState {
    public final boolean bound;
    public final String inviterName;

    public InviteState(boolean bound, String inviterName) {
        this.bound = bound;
        this.inviterName = inviterName;
    }
}
