package P6;

/** One prank voice of the catalogue: its id (sent to generate), name, icon and preview addresses. */
public final class VoiceOption {
    public final String id;
    public final String name;
    public final String iconUrl;
    public final String previewUrl;

    public VoiceOption(String id, String name, String iconUrl, String previewUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.previewUrl = previewUrl;
    }
}
