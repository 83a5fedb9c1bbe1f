/*
 * Opens the Word-to-images quality chooser with the current index. When the user chooses, it
 * stores the new index, clears the options container and refreshes the quality title.
 */
package options;

import android.view.View;

import com.dorvitra.master.ui.tools.word_to_image.WordToImageActivity;

/** Case 25: the Word-to-images quality chip: choose 标准/高清/超清, keep the index and rebuild the chip. */
public final class BackActionHandler implements View.OnClickListener {
    private final int n;
    private final WordToImageActivity act;

    public BackActionHandler(int n, WordToImageActivity act) {
        this.n = n;
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        // Only n 25 reacts. The callback empties the options container before refreshQualityTitle,
        // which is how the chip is rebuilt.
        if (n == 25) act.chooseOption("画质", WordToImageActivity.QUALITY_LABELS, WordToImageActivity.QUALITY_HINTS, act.qualityIndex, i -> {
            act.qualityIndex = i;
            act.getOptionsContainer().removeAllViews();
            act.refreshQualityTitle();
        });
    }
}
