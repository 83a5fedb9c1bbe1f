package session;

/** A user's live status as the session last heard it: online, last seen (ms), network, battery %. */
public final class WeatherInfo {
    public final boolean online;
    public final long lastSeen;
    public final String network;
    public final int battery;

    public WeatherInfo(boolean online, long lastSeen, String network, int battery) {
        this.online = online;
        this.lastSeen = lastSeen;
        this.network = network;
        this.battery = battery;
    }
}
