package store;

/** An imported audio clip of the floating voice window: its shown name and the copy in the app's files. */
public final class VoiceClip {
    public final String name;
    public final String path;

    public VoiceClip(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
