package dp;

/** 23: LanTransferActivity's permission launcher field; the screen never launches it, so it holds only its target. */
public final class PermissionCallback {
    private final int n;
    private final Object target;

    public PermissionCallback(int n, Object target) {
        this.n = n;
        this.target = target;
    }
}
