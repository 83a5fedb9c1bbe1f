package H2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** Shows a printable page at the view's width (height from the page's proportions), optionally with a shadow. */
public final class PreviewView extends View {
    /** A printable page, measured in millimetres; draw paints it on a white page at pxPerMm pixels a millimetre. */
    public interface Doc {
        float widthMm();

        float heightMm();

        void draw(Canvas canvas, float pxPerMm);
    }

    private Doc doc;
    private boolean showShadow;

    public PreviewView(Context context) {
        super(context);
    }

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        invalidate();
    }

    public void setDoc(Doc doc) {
        this.doc = doc;
        requestLayout();
        invalidate();
    }

    private float pad() {
        return showShadow ? 6 * getResources().getDisplayMetrics().density : 0f;
    }

    /** Pixels a millimetre at the current width. */
    public float scale() {
        return (getWidth() - 2 * pad()) / doc.widthMm();
    }

    /** A view coordinate (x or y) in millimetres on the page. */
    public float toMm(float px) {
        return (px - pad()) / scale();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec);
        float p = pad();
        setMeasuredDimension(w, doc == null ? 0 : (int) ((w - 2 * p) * doc.heightMm() / doc.widthMm() + 2 * p));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (doc == null) return;
        float p = pad();
        Paint page = new Paint(Paint.ANTI_ALIAS_FLAG);
        page.setColor(Color.WHITE);
        if (showShadow) page.setShadowLayer(p / 2, 0, p / 4, 0x40000000);
        canvas.drawRect(p, p, getWidth() - p, getHeight() - p, page);
        canvas.save();
        canvas.translate(p, p);
        canvas.clipRect(0, 0, getWidth() - 2 * p, getHeight() - 2 * p);
        doc.draw(canvas, scale());
        canvas.restore();
    }

    /** The page as printed: white, pxPerMm pixels a millimetre. */
    public static Bitmap render(Doc doc, float pxPerMm) {
        Bitmap bitmap = Bitmap.createBitmap(Math.round(doc.widthMm() * pxPerMm), Math.round(doc.heightMm() * pxPerMm),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        doc.draw(canvas, pxPerMm);
        return bitmap;
    }
}
