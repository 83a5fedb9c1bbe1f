/*
 * Click for a layout tab or a background swatch of the image stitch screen, picked by n: 0 passes
 * value to selectLayoutMode, and 1 stores value as the background colour, then refreshes the
 * swatches and preview.
 */
package stitch;

import android.view.View;

import com.dorvitra.master.ui.tools.imageverticalstitch.ImageVerticalStitchActivity;

/** ImageVerticalStitchActivity: 0 a layout tab (value = mode), 1 a background swatch (value = colour). */
public final class IndexClickListener implements View.OnClickListener {
    private final ImageVerticalStitchActivity activity;
    private final int value;
    private final int n;

    public IndexClickListener(ImageVerticalStitchActivity activity, int value, int n) {
        this.activity = activity;
        this.value = value;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            activity.selectLayoutMode(value);
        } else if (n == 1) {
            activity.selectedBgColor = value;
            activity.updateSwatchStates();
            activity.rebuildPreview();
        }
    }
}
