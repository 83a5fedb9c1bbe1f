package w4;

/** Loads an image tool's picked files (cases 2 scanner, 17 watermark removal). */
public final class PickTask implements Runnable {
    private final int n;
    private final Object target;

    public PickTask(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        switch (n) {
            case 2:
            case 17:
                ((O3.ToolActivity) target).loadPicked();
                break;
        }
    }
}
