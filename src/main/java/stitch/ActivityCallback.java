/*
 * Handles two Function1 callbacks of the image stitch screen. For n 0, the descending-order
 * switch's Boolean is stored in the "image_stitch" preferences and the content is refreshed. For n
 * 1, a thumbnail position removes that picture.
 */
package stitch;

import com.dorvitra.master.ui.tools.imageverticalstitch.ImageVerticalStitchActivity;

import kotlin.jvm.functions.Function1;

/**
 * ImageVerticalStitchActivity: 0 the 倒序 switch (stored as "desc_order" in "image_stitch"); 1 a thumbnail's ✕
 * removes the picture shown at that place.
 */
public final class ActivityCallback implements Function1 {
    private final ImageVerticalStitchActivity activity;
    private final int n;

    public ActivityCallback(ImageVerticalStitchActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object invoke(Object value) {
        ImageVerticalStitchActivity a = activity;
        if (n == 0) {
            a.isDescending = (Boolean) value;
            a.getSharedPreferences("image_stitch", 0).edit().putBoolean("desc_order", a.isDescending).apply();
            a.refreshContent();
        } else if (n == 1 && !a.isProcessing) {
            // The thumbnail position goes through toDisplayIndex before it is used to remove from
            // selectedUris.
            a.selectedUris.remove(a.toDisplayIndex((Integer) value));
            a.refreshContent();
        }
        return null;
    }
}
