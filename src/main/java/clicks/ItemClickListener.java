/*
 * Dispatches a row click by code n over four screens. The parser constructor stores the string as
 * target and sets parser, which takes precedence over any code: the click copies that string.
 * Otherwise code 29 sets a question count and opens the book picker, 10 picks a SIM slot and
 * re-renders, and 0 removes one selected video.
 */
package clicks;

import android.view.View;

import com.dorvitra.master.ui.tools.videocompress.VideoCompressActivity;

/** Row click dispatcher by case: 0 removes VideoCompressActivity's video at index; 10 picks SignalDetectorActivity's SIM. */
public final class ItemClickListener implements View.OnClickListener {
    private final Object target;
    private final int index;
    private final int n;

    private com.dorvitra.master.ui.tools.video_parser.VideoParserActivity parser;

    public ItemClickListener(String value, int n, com.dorvitra.master.ui.tools.video_parser.VideoParserActivity parser) {
        // Index 0 is only a filler; this form uses just target and parser.
        this(value, 0, n);
        this.parser = parser;
    }

    public ItemClickListener(Object target, int index, int n) {
        this.target = target;
        this.index = index;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (parser != null) { // VideoParserActivity's info value: copied
            parser.copyToClipboard((String) target);
            return;
        }
        switch (n) {
            case 29: { // WordPkActivity's question-count chip
                com.dorvitra.master.ui.tools.wordmemorize.WordPkActivity a = (com.dorvitra.master.ui.tools.wordmemorize.WordPkActivity) target;
                // Here index carries the chosen count, not a row position.
                a.questionCount = index;
                a.showBookPicker();
                break;
            }
            case 10: { // SignalDetectorActivity's SIM slot
                com.dorvitra.master.ui.tools.signaldetector.SignalDetectorActivity a = (com.dorvitra.master.ui.tools.signaldetector.SignalDetectorActivity) target;
                a.selectedIndex = index;
                a.renderContent();
                break;
            }
            case 0: {
                VideoCompressActivity a = (VideoCompressActivity) target;
                // The three parallel lists are trimmed at the same position, so their entries stay
                // aligned by index.
                a.selectedUris.remove(index);
                a.selectedFileNames.remove(index);
                a.selectedFileSizes.remove(index);
                a.refreshContent();
                break;
            }
        }
    }
}
