package reload;

/** Loads an image tool's picked files (cases 13 line art, 17 images to PDF, 20 images to PPT). */
public final class ReloadRunnable implements Runnable {
    private final int n;
    private final Object target;

    public ReloadRunnable(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        switch (n) {
            case 13:
            case 17:
            case 20:
                ((O3.ToolActivity) target).loadPicked();
                break;
        }
    }
}
