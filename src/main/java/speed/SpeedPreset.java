package speed;

/** A speed-test level: how long each phase runs and on how many connections. */
public final class SpeedPreset {
    public final String id;
    public final String name;
    public final String desc;
    public final long durationMs;
    public final int connections;

    public SpeedPreset(String id, String name, String desc, long durationMs, int connections) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.durationMs = durationMs;
        this.connections = connections;
    }
}
