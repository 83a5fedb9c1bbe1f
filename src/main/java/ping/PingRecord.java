/*
 * Holds one ping history row as four display strings: the typed host, the latency text, the server
 * IP and the local time.
 */
package ping;

/** One past ping of PingWebsiteActivity's history. */
public final class PingRecord {
    public final String host;
    public final String latency;
    public final String ip;
    public final String time;

    public PingRecord(String host, String latency, String ip, String time) {
        this.host = host;
        this.latency = latency;
        this.ip = ip;
        this.time = time;
    }
}
