/*
 * Loads KinshipData in the background when built with n 25; any other n, or a table that is
 * already loaded, does nothing.
 */
package actions;

import kinshipdata.KinshipData;

/** Background job: case 25 loads the kinship table for KinshipCalculatorActivity. */
public final class PrefetchRunnable implements Runnable {
    private final int n;
    private final Object target;

    public PrefetchRunnable(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        if (n == 25 && KinshipData.data == null) {
            KinshipData.load();
        }
    }
}
