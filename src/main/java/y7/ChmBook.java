package y7;

/** One voice of TextToSpeechVipActivity: its name, the service's voice id, its category and a description. */
public final class ChmBook {
    public final String name;
    public final int voiceId;
    public final String category;
    public final String description;

    public ChmBook(String name, int voiceId, String category, String description) {
        this.name = name;
        this.voiceId = voiceId;
        this.category = category;
        this.description = description;
    }
}
