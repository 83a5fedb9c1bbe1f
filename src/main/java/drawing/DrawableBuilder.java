package drawing;

import android.graphics.Paint;

/** The paint that draws scaled PDF pages into the long image (bitmap filtering on). */
public final class DrawableBuilder extends Paint {
    public DrawableBuilder() {
        super(Paint.FILTER_BITMAP_FLAG);
    }
}
