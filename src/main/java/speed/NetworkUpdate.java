/*
 * Refreshes SpeedTestActivity's display by updating its ping reading and then its statistics, in
 * that order.
 */
package speed;

import com.dorvitra.master.ui.tools.speedtest.SpeedTestActivity;

/** 1: SpeedTestActivity's network type and figures drawn again. */
public final class NetworkUpdate implements Runnable {
    private final SpeedTestActivity a;

    public NetworkUpdate(SpeedTestActivity a, int n) {
        this.a = a;
    }

    @Override
    public void run() {
        a.updatePing();
        a.updateStats();
    }
}
