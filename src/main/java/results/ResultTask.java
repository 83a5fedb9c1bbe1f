package results;

/** Loads the Word-to-PDF tool's picked file (case 8). */
public final class ResultTask implements Runnable {
    private final int n;
    private final Object target;

    public ResultTask(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        if (n == 8) ((O3.ToolActivity) target).loadPicked();
    }
}
