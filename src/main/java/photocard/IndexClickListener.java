package photocard;

import android.view.View;

import com.dorvitra.master.ui.tools.photocolors.PhotoColorsActivity;

/** 0: a palette swatch of PhotoColorsActivity becomes the card's base colour, with its style names. */
public final class IndexClickListener implements View.OnClickListener {
    private final PhotoColorsActivity activity;
    private final int index;
    private final int n;

    public IndexClickListener(PhotoColorsActivity activity, int index, int n) {
        this.activity = activity;
        this.index = index;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n != 0) return;
        Palette.useBaseColor(activity, activity.colorList.get(index));
        activity.buildLayout();
    }
}
