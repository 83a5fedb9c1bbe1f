package task;

/** A runnable that does nothing (2: the placeholder QrLoginActivity holds before its countdown starts). */
public final class DefaultRunnable implements Runnable {
    public DefaultRunnable(int n) {
    }

    @Override
    public void run() {
    }
}
