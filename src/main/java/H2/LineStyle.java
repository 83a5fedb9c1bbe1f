package H2;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

/** Style of the ruled lines (header blanks and the lines layout). */
public enum LineStyle {
    FULL_LINE("实线"),
    DASHED("虚线"),
    DOTTED("点线");

    public final String label;

    LineStyle(String label) {
        this.label = label;
    }

    /** Sets the dash pattern of paint for this style, at pxPerMm pixels a millimetre. */
    public void apply(Paint paint, float pxPerMm) {
        paint.setPathEffect(this == FULL_LINE ? null : this == DASHED
                ? new DashPathEffect(new float[]{2f * pxPerMm, 1f * pxPerMm}, 0f)
                : new DashPathEffect(new float[]{0.3f * pxPerMm, 0.8f * pxPerMm}, 0f));
    }
}
