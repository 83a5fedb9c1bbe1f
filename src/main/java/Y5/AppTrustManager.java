package Y5;

/** Imported by MamboVoiceGenerationActivity beside javax.net.ssl, but nothing calls it: no members. */
public final class AppTrustManager {
}
