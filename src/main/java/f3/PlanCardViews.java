package f3;

/** Loads the Excel tools' picked file (cases 14 to PDF, 16 to images). */
public final class PlanCardViews implements Runnable {
    private final int n;
    private final Object target;

    public PlanCardViews(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        if (n == 14 || n == 16) ((O3.ToolActivity) target).loadPicked();
    }
}
