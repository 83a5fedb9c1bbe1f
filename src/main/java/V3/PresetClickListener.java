package V3;

import android.view.View;
import android.widget.LinearLayout;

import com.dorvitra.master.ui.tools.dandeliontext.DandelionTextActivity;

/** Cases 0 and 1: a background swatch becomes the selected preset; the swatches are rebuilt and the view redrawn. */
public final class PresetClickListener implements View.OnClickListener {
    private final int index;
    private final DandelionTextActivity a;
    private final LinearLayout swatches;

    public PresetClickListener(int index, DandelionTextActivity a, LinearLayout swatches, int n) {
        this.index = index;
        this.a = a;
        this.swatches = swatches;
    }

    @Override
    public void onClick(View v) {
        a.selectedIndex = index;
        a.populatePresets(swatches);
        a.dandelionView.invalidate();
    }
}
