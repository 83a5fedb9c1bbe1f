/*
 * Acts only when n is 16: it moves one picture within activity.selectedUris and redraws. Any other
 * n value does nothing.
 */
package thumbnail;

import com.dorvitra.master.ui.tools.imageverticalstitch.ImageVerticalStitchActivity;

import kotlin.jvm.functions.Function2;

/** 16: a thumbnail of ImageVerticalStitchActivity dragged from one shown place to another reorders the pictures. */
public final class ThumbnailRequest implements Function2 {
    private final int n;
    private final Object target;

    public ThumbnailRequest(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke(Object from, Object to) {
        if (n == 16) {
            ImageVerticalStitchActivity a = (ImageVerticalStitchActivity) target;
            // Drags are ignored while the activity is processing.
            if (a.isProcessing) return null;
            int fromIndex = a.toDisplayIndex((Integer) from), toIndex = a.toDisplayIndex((Integer) to);
            // Removing first and then inserting moves the item, e.g. [A, B, C] from 0 to 2 gives
            // [B, C, A].
            a.selectedUris.add(toIndex, a.selectedUris.remove(fromIndex));
            a.refreshContent();
        }
        return null;
    }
}
