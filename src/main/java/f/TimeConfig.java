package f;

/** The server clock minus this device's, in seconds (set from the last room the server sent). */
public final class TimeConfig {
    public static volatile long OFFSET;
}
