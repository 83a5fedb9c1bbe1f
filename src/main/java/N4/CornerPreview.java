/*
 * Paints a checkerboard over the whole view in light and dark squares 10 dp wide, with colours
 * picked from the activity's dark flag at each draw.
 */
package N4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.dorvitra.master.ui.tools.imageroundedcorners.ImageRoundedCornersActivity;

/** The checkerboard behind ImageRoundedCornersActivity's preview, so the cut-away corners show as transparent. */
public final class CornerPreview extends View {
    private final Paint paint = new Paint();
    private final ImageRoundedCornersActivity activity;

    public CornerPreview(Context context, ImageRoundedCornersActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cell = activity.dp(10);
        int light = activity.isDark ? 0xff2a2d33 : 0xffffffff, dark = activity.isDark ? 0xff1f2227 : 0xffe8eaee;
        for (int y = 0; y < getHeight(); y += cell) {
            for (int x = 0; x < getWidth(); x += cell) {
                // x and y step by whole cells, so (x + y) / cell is column plus row; with 30 px
                // cells, (30, 0) is dark and (30, 30) light.
                paint.setColor(((x + y) / cell) % 2 == 0 ? light : dark);
                canvas.drawRect(x, y, x + cell, y + cell, paint);
            }
        }
    }
}
