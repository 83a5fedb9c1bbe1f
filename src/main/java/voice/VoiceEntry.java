package voice;

import org.json.JSONObject;

/** One voice line of WzryHeroVoiceActivity: its hero, its skin and the line's JSON (url, category, text). */
public final class VoiceEntry {
    public final String heroName;
    public final String skinName;
    public final JSONObject voice;

    public VoiceEntry(String heroName, String skinName, JSONObject voice) {
        this.heroName = heroName;
        this.skinName = skinName;
        this.voice = voice;
    }
}
