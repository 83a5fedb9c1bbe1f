package assetui;

import android.content.Context;

import icons.IconView;

/** A tab or button icon of the asset manager (an IconView whose tint changes with the selection). */
public final class PaintView extends IconView {
    public PaintView(Context context, String name, int color, int sizeDp) {
        super(context, name, color, sizeDp);
    }
}
