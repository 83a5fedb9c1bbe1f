/*
 * Calls loadPicked on the target when the case number is 0; any other number does nothing.
 */
package x5;

/** Loads the image-to-Word tool's picked images (case 0). */
public final class WordPickTask implements Runnable {
    private final Object target;
    private final int n;

    public WordPickTask(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        if (n == 0) ((O3.ToolActivity) target).loadPicked();
    }
}
