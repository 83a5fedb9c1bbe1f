/*
 * Turns one file's written time into an overall percent across the batch. It refreshes the
 * converter only when the whole percent changes.
 */
package converter;

import com.dorvitra.master.ui.tools.videoformatconverter.VideoFormatConverterActivity;

/** Turns the written video time of file `index` of `count` into the converter's overall percent. */
public final class ProgressReporter {
    private final VideoFormatConverterActivity act;
    private final int index;
    private final int count;

    public ProgressReporter(VideoFormatConverterActivity act, int index, int count) {
        this.act = act;
        this.index = index;
        this.count = count;
    }

    public void report(long timeUs, long durationUs) {
        // Progress within the file is capped at 1, and an unknown duration counts as 0. For
        // example, index 1 of 4 at half its duration gives (1 + 0.5) × 100 / 4 = 37.
        double part = durationUs > 0 ? Math.min(1.0, (double) timeUs / durationUs) : 0;
        int percent = (int) ((index + part) * 100 / count);
        // Skips the UI refresh while the whole percent is unchanged.
        if (percent == act.progress) return;
        act.progress = percent;
        act.runOnUiThread(act::refreshContent);
    }
}
