/*
 * Custom view that draws a schematic outline of the shape at the activity's selectedIndex, centred
 * and sized from the view's shorter side. onDraw reads the accent colour, the dark flag and, for
 * sectors, the angle input from the activity on every draw, so any change to these needs an
 * invalidate, as the click and text listeners do. A first switch builds one Path that is filled
 * and then stroked. A second switch adds depth lines for some indices. An index with no case
 * leaves the Path empty, so nothing is drawn.
 */
package tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.dorvitra.master.ui.tools.geometrycalculator.GeometryCalculatorActivity;

/** Draws an outline of GeometryCalculatorActivity's selected shape, centred in the view. */
public final class ShapeSwatchView extends View {
    private final GeometryCalculatorActivity activity;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both paints are built once and reused; only their colours change on each draw.
     */
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapeSwatchView(Context context, GeometryCalculatorActivity activity) {
        super(context);
        this.activity = activity;
        fill.setStyle(Paint.Style.FILL);
        line.setStyle(Paint.Style.STROKE);
        // The 2dp stroke is converted to pixels with the screen density.
        line.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In dark mode the fill is the accent with its alpha replaced by 0x33 (about 20% opacity),
        // for example 0xFF3D7BFD becomes 0x333D7BFD. Light mode uses highlightColor.
        fill.setColor(activity.isDarkMode ? (activity.accentColor & 0xFFFFFF) | 0x33000000 : activity.highlightColor);
        line.setColor(activity.accentColor);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // For example, a 300×200 view gives s = 64 px, so cases 0 and 8 draw a circle of radius
        // 64.
        float s = Math.min(getWidth(), getHeight()) * 0.32f;
        Path p = new Path();
        switch (activity.selectedIndex) {
            case 0:
            // Cases 0 and 8 share the circle; 8 also gets an equator in the second switch.
            case 8:
                p.addCircle(cx, cy, s, Path.Direction.CW);
                break;
            case 1:
                // A triangle with its apex up, wider than it is tall.
                poly(p, cx, cy - s, cx + s * 1.2f, cy + s * 0.8f, cx - s * 1.2f, cy + s * 0.8f);
                break;
            case 2:
                p.addRect(cx - s * 1.4f, cy - s * 0.8f, cx + s * 1.4f, cy + s * 0.8f, Path.Direction.CW);
                break;
            case 3:
            // Cases 3 and 9 share the square; 9 also gets cube edges.
            case 9:
                p.addRect(cx - s, cy - s, cx + s, cy + s, Path.Direction.CW);
                break;
            case 4:
                // The top edge is shifted right of the bottom edge, which slants the sides.
                poly(p, cx - s, cy - s * 0.7f, cx + s * 1.6f, cy - s * 0.7f, cx + s, cy + s * 0.7f, cx - s * 1.6f, cy + s * 0.7f);
                break;
            case 5:
                // The top edge is narrower than the bottom edge and both are centred.
                poly(p, cx - s * 0.7f, cy - s * 0.7f, cx + s * 0.7f, cy - s * 0.7f, cx + s * 1.5f, cy + s * 0.7f, cx - s * 1.5f, cy + s * 0.7f);
                break;
            case 6:
            case 13:
            case 14:
                // Cases 6 and 13 read their angle from separate inputs; 14 is fixed at 90 degrees.
                float sweep = activity.selectedIndex == 14 ? 90f : (float) activity.readInput(activity.selectedIndex == 6 ? "theta6" : "theta13");
                // A NaN reading draws a zero-width sector instead of breaking the path.
                if (Double.isNaN(sweep)) {
                    sweep = 0f;
                }
                p.moveTo(cx, cy + s * 0.5f);
                // The start angle -90 - sweep/2 centres the arc on straight up. For example, a
                // sweep of 90 runs from -135 to -45 degrees. The oval is centred on the point the
                // path starts from, so that point is the sector's centre.
                p.arcTo(new RectF(cx - s * 1.3f, cy + s * 0.5f - s * 1.3f, cx + s * 1.3f, cy + s * 0.5f + s * 1.3f), -90 - Math.min(sweep, 359f) / 2, Math.min(sweep, 359f));
                // Closing the path draws the second radius back to the centre.
                p.close();
                break;
            case 7:
                p.addOval(new RectF(cx - s * 1.5f, cy - s * 0.9f, cx + s * 1.5f, cy + s * 0.9f), Path.Direction.CW);
                break;
            case 10:
                p.addRect(cx - s, cy - s, cx + s, cy + s, Path.Direction.CW);
                break;
            case 11:
                poly(p, cx, cy - s * 1.1f, cx + s, cy + s * 0.8f, cx - s, cy + s * 0.8f);
                break;
            case 12:
                // The rectangle is shifted left and down to leave room for the back face that case
                // 12 adds.
                p.addRect(cx - s * 1.3f, cy - s * 0.6f, cx + s * 0.9f, cy + s, Path.Direction.CW);
                break;
        }
        canvas.drawPath(p, fill);
        canvas.drawPath(p, line);
        // Solids get depth lines: an equator, end ellipses or a back face.
        switch (activity.selectedIndex) {
            case 8:
                // The equator is a quarter of the circle's height, so the circle reads as a
                // sphere.
                canvas.drawOval(new RectF(cx - s, cy - s * 0.25f, cx + s, cy + s * 0.25f), line);
                break;
            case 9:
            case 12:
                // l, r, t and b are the front face's edges. d shifts them up and right to draw
                // three receding edges plus the back face's top and right edges; hidden back edges
                // are not drawn.
                float l = activity.selectedIndex == 9 ? cx - s : cx - s * 1.3f;
                float r = activity.selectedIndex == 9 ? cx + s : cx + s * 0.9f;
                float t = activity.selectedIndex == 9 ? cy - s : cy - s * 0.6f;
                float b = cy + s;
                float d = s * 0.45f;
                canvas.drawLine(l, t, l + d, t - d, line);
                canvas.drawLine(r, t, r + d, t - d, line);
                canvas.drawLine(r, b, r + d, b - d, line);
                canvas.drawLine(l + d, t - d, r + d, t - d, line);
                canvas.drawLine(r + d, t - d, r + d, b - d, line);
                break;
            case 10:
                // The two ellipses sit at the top and bottom edges of the square, forming a
                // cylinder's ends.
                canvas.drawOval(new RectF(cx - s, cy - s * 1.25f, cx + s, cy - s * 0.75f), line);
                canvas.drawOval(new RectF(cx - s, cy + s * 0.75f, cx + s, cy + s * 1.25f), line);
                break;
            case 11:
                // The base ellipse spans the bottom of the triangle, forming a cone.
                canvas.drawOval(new RectF(cx - s, cy + s * 0.6f, cx + s, cy + s), line);
                break;
        }
    }

    private static void poly(Path p, float... xy) {
        // The arguments are read as x,y pairs, and close() joins the last point back to the first.
        p.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            p.lineTo(xy[i], xy[i + 1]);
        }
        p.close();
    }
}
