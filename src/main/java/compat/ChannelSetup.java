package compat;

/** The API-26 guard the punch reminder calls before making its channel; nothing to prepare on the JVM. */
public final class ChannelSetup {
    private ChannelSetup() {
    }

    public static void prepare() {
    }
}
