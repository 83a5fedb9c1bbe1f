package I2;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import styling.TextStyler;

public final class BackgroundStyler {
    public static GradientDrawable applyRounded(GradientDrawable d, int radius, int color, View v, GradientDrawable same) { return TextStyler.applyRoundedBackground(d, radius, color, v, same); }
}
