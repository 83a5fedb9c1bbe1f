/*
 * Draws a line icon chosen by name. The constructor fixes the colour and stroke style and builds
 * two paths once, one to stroke and one to fill, on a 24 by 24 unit grid. onMeasure asks for
 * sizeDp converted to pixels. onDraw scales the grid uniformly to the smaller side of the view and
 * centres it, so the same paths serve any size. setTint only swaps the paint colour and redraws.
 */
package icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * A small square view that draws a named line icon (24-unit grid, scaled to sizeDp) in one colour.
 * weight 1 draws a bolder stroke than 0. Unknown names draw nothing.
 */
public class IconView extends View {
    private final String name;
    private final int sizeDp;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path stroke = new Path();
    private final Path fill = new Path();

    public IconView(Context context, String name, int color, int sizeDp, int weight) {
        super(context);
        this.name = name;
        this.sizeDp = sizeDp;
        paint.setColor(color);
        // Stroke width is in grid units, so it scales with the icon: 2.2 units at a scale of 2
        // draw 4.4 px lines.
        paint.setStrokeWidth(weight == 1 ? 2.2f : 1.8f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // build runs once, after the paint is set up; name is final, so the paths never change
        // afterwards.
        build();
    }

    public IconView(Context context, String name, int color, int sizeDp) {
        this(context, name, color, sizeDp, 0);
    }

    /**
     * Takes x,y pairs and needs an even number of values. It moves to the first point and draws
     * straight segments through the rest as one open polyline.
     */
    private void lines(float... xy) {
        stroke.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) stroke.lineTo(xy[i], xy[i + 1]);
    }

    private void build() {
        switch (name) {
            // Both names draw the same right-pointing chevron.
            case "chevron": case "chevron_right": lines(9, 6, 15, 12, 9, 18); break;
            case "chevron_left": lines(15, 6, 9, 12, 15, 18); break;
            case "chevron_down": lines(6, 9, 12, 15, 18, 9); break;
            case "back": lines(19, 12, 5, 12); lines(11, 6, 5, 12, 11, 18); break;
            case "plus": lines(12, 5, 12, 19); lines(5, 12, 19, 12); break;
            case "close": lines(6, 6, 18, 18); lines(18, 6, 6, 18); break;
            case "edit": lines(4, 20, 4, 16, 16, 4, 20, 8, 8, 20, 4, 20); break;
            case "delete": lines(5, 7, 19, 7); lines(7, 7, 8, 20, 16, 20, 17, 7); lines(10, 4, 14, 4); break;
            case "done": lines(5, 12.5f, 10, 17.5f, 19, 7); break;
            // Shapes added to fill are painted solid, so a dot or a list bullet needs no stroke.
            case "dot": fill.addCircle(12, 12, 4, Path.Direction.CW); break;
            case "search":
                stroke.addCircle(11, 11, 6, Path.Direction.CW);
                lines(15.5f, 15.5f, 20, 20);
                break;
            case "list":
                // Three rows at y 6, 12 and 18, each a line with a bullet to its left.
                for (int y = 6; y <= 18; y += 6) {
                    lines(9, y, 20, y);
                    fill.addCircle(5, y, 1.3f, Path.Direction.CW);
                }
                break;
            case "book":
                stroke.addRoundRect(5, 3, 19, 21, 2, 2, Path.Direction.CW);
                lines(9, 3, 9, 21);
                break;
            case "help":
                stroke.addCircle(12, 12, 9, Path.Direction.CW);
                stroke.moveTo(9.5f, 9.5f);
                stroke.cubicTo(9.5f, 6.5f, 14.5f, 6.5f, 14.5f, 9.5f);
                stroke.cubicTo(14.5f, 11.5f, 12, 11.5f, 12, 14);
                fill.addCircle(12, 17, 1.1f, Path.Direction.CW);
                break;
            case "manage":
                // Three slider lines at y 7, 12 and 17, with knobs at x 9, 15 and 9.
                for (int i = 0; i < 3; i++) {
                    float y = 7 + i * 5;
                    lines(4, y, 20, y);
                    fill.addCircle(i == 1 ? 15 : 9, y, 2.2f, Path.Direction.CW);
                }
                break;
            case "wallet":
                stroke.addRoundRect(3, 6, 21, 20, 2.5f, 2.5f, Path.Direction.CW);
                lines(5, 6, 16, 3, 17, 6);
                stroke.addRoundRect(15, 11, 21, 15, 1, 1, Path.Direction.CW);
                break;
            case "home": lines(4, 11, 12, 4, 20, 11); lines(6, 10, 6, 20, 18, 20, 18, 10); break;
            case "heart": lines(12, 20, 4.5f, 12.5f, 4, 8.5f, 6, 5.5f, 9, 5, 12, 8, 15, 5, 18, 5.5f, 20, 8.5f, 19.5f, 12.5f, 12, 20); break;
            case "chart": lines(5, 20, 5, 13); lines(12, 20, 12, 5); lines(19, 20, 19, 10); break;
            // The 300-degree arc starts at -60 and runs clockwise, leaving a 60-degree gap at the
            // top; the arrowhead polyline sits beside that gap.
            case "refresh": stroke.addArc(new android.graphics.RectF(5, 5, 19, 19), -60, 300); lines(15, 4.5f, 18.5f, 6, 17, 9.5f); break;
            case "clock":
                stroke.addCircle(12, 12, 9, Path.Direction.CW);
                lines(12, 7, 12, 12, 15.5f, 14);
                break;
            // Any other name leaves both paths empty, so the view takes up its space but draws
            // nothing.
            default: break;
        }
    }

    /** Draws in another colour from now on. */
    public void setTint(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for sizeDp in pixels, e.g. 24 dp at density 3 gives 72 px; resolveSize lets an
        // exact or smaller limit from the parent override this.
        int px = (int) (sizeDp * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(px, widthMeasureSpec), resolveSize(px, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The grid is scaled to the smaller side and centred along the other: a 48 by 60 px view
        // gets scale 2 and a 6 px top offset.
        float scale = Math.min(getWidth(), getHeight()) / 24f;
        canvas.save();
        canvas.translate((getWidth() - 24 * scale) / 2, (getHeight() - 24 * scale) / 2);
        canvas.scale(scale, scale);
        // The one paint switches style between the two passes, so the stroke path is outlined and
        // the fill path is painted solid.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(stroke, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(fill, paint);
        canvas.restore();
    }
}
