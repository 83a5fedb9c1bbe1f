package signal;

import java.util.List;

/** The Wi-Fi connection as read: connected, SSID, RSSI, level and the labelled details (pairs). */
public final class WifiSnapshot {
    public final boolean connected;
    public final String ssid;
    public final int rssi;
    public final int level;
    public final List details;

    public WifiSnapshot(boolean connected, String ssid, int rssi, int level, List details) {
        this.connected = connected;
        this.ssid = ssid;
        this.rssi = rssi;
        this.level = level;
        this.details = details;
    }
}
