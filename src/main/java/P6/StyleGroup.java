/*
 * Pairs a category label with its voices; VoiceLoader builds one for each entry of the catalogue's
 * data array.
 */
package P6;

import java.util.List;

/** One category of prank voices. */
public final class StyleGroup {
    public final String label;
    public final List<VoiceOption> voices;

    public StyleGroup(String label, List<VoiceOption> voices) {
        this.label = label;
        this.voices = voices;
    }
}
