/*
 * Toggles a LAN file server on the activity. It chooses stop or start from the running flag
 * captured when the listener was made, not from the activity's current server. Starting creates
 * and starts a server, stores it and looks up the device's LAN address; stopping clears the server
 * and the client count. Either way the screen is then rebuilt.
 */
package listeners;

import android.view.View;

import com.dorvitra.master.ui.tools.lan_transfer.LanTransferActivity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import lanserver.MonthData;
import widgets.ToastUtils;

/** 4: LanTransferActivity's start/stop of the file server (running = the state when the button was drawn). */
public final class DateClickListener implements View.OnClickListener {
    private final boolean running;
    private final Object target;
    private final int n;

    public DateClickListener(boolean running, Object target, int n) {
        this.running = running;
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        LanTransferActivity a = (LanTransferActivity) target;
        if (running) {
            // Drops the reference and resets the client count so the rebuilt screen shows no
            // server.
            a.server.stop();
            a.server = null;
            a.clientCount = 0;
        } else {
            MonthData server = new MonthData(a);
            // a.server is set only after start succeeds, so a failed start leaves it as it was and
            // shows the error in a toast. An exception from lanAddress also ends in the toast, but
            // by then the server is already stored.
            try {
                server.start();
                a.server = server;
                a.localAddress = lanAddress();
            } catch (Exception e) {
                ToastUtils.show(a, "服务启动失败：" + e.getMessage());
            }
        }
        // Runs after success and failure alike, so the screen matches the outcome.
        a.rebuildContent();
    }

    /** This device's first site-local IPv4 address, null when it has none. */
    static String lanAddress() throws Exception {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            // Interfaces that are down or loopback are skipped; site-local means the private
            // ranges 10/8, 172.16/12 and 192.168/16.
            if (!ni.isUp() || ni.isLoopback()) continue;
            for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                // Returns the first match in the order the interfaces and addresses are listed.
                if (addr instanceof Inet4Address && addr.isSiteLocalAddress()) return addr.getHostAddress();
            }
        }
        return null;
    }
}
