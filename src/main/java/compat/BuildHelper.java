package compat;

/** The API-level guards the services call before touching notification channels; nothing to prepare on the JVM. */
public final class BuildHelper {
    private BuildHelper() {
    }

    public static void prepareChannels() {
    }

    public static void prepare() {
    }
}
