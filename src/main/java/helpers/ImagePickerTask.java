/*
 * When run with n 23, calls loadPicked on the target ToolActivity; any other n does nothing.
 */
package helpers;

/** Loads the certificate tool's picked images (case 23). */
public final class ImagePickerTask implements Runnable {
    private final int n;
    private final Object target;

    public ImagePickerTask(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        if (n == 23) ((O3.ToolActivity) target).loadPicked();
    }
}
