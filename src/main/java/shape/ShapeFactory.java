package shape;

import android.graphics.drawable.GradientDrawable;

public final class ShapeFactory {
    private ShapeFactory() {
    }

    /** A GradientDrawable of the given shape (0 rectangle, 1 oval) filled with color. */
    public static GradientDrawable create(int shape, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(color);
        return drawable;
    }
}
