package speedkit;

import android.content.Context;

/** The speed-test node follows the device brand. */
public final class LineStyle {
    private LineStyle() {
    }

    public static String loadBrand(Context context) {
        return speed.BrandDetector.detect(context);
    }
}
