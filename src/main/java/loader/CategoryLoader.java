/*
 * Calls loadPicked on the target when n is 29. The target must then be a ToolActivity, and any
 * other n does nothing.
 */
package loader;

/** Loads the image-to-Excel tool's picked image (case 29). */
public final class CategoryLoader implements Runnable {
    private final int n;
    private final Object target;

    public CategoryLoader(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        if (n == 29) ((O3.ToolActivity) target).loadPicked();
    }
}
