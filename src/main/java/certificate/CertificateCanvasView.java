/*
 * Draws a certificate on a cream background at any size, with every measure in units of one
 * hundredth of the height, so the view and the saved bitmap share one layout. onDraw and render
 * both go through draw. Each call of draw reads the selected template and the activity's four
 * input fields again, so the output matches the inputs at that moment.
 */
package certificate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.dorvitra.master.ui.tools.certificategenerator.CertificateGeneratorActivity;

/**
 * The live certificate of CertificateGeneratorActivity, drawn from its four inputs (an empty one shows its hint)
 * in the colours of TEMPLATES[selectedTemplateIndex]; {@link #render} draws the same into a bitmap for saving.
 */
public final class CertificateCanvasView extends View {
    private final CertificateGeneratorActivity activity;
    /**
     * One TextPaint is reused by every drawing step. Each step sets the style, colour, size and
     * alignment it needs, so a new step must set these too and not rely on the step before it.
     */
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public CertificateCanvasView(Context context, CertificateGeneratorActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        draw(canvas, getWidth(), getHeight());
    }

    /** The certificate at width × height pixels. */
    public Bitmap render(int width, int height) {
        // Width and height must be positive, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap), width, height);
        return bitmap;
    }

    private static String text(EditText input) {
        String s = input.getText().toString().trim();
        // String.valueOf turns a missing hint into the text "null".
        return s.isEmpty() ? String.valueOf(input.getHint()) : s;
    }

    private void draw(Canvas canvas, int w, int h) {
        CertificateTemplate t = (CertificateTemplate) CertificateGeneratorActivity.TEMPLATES.get(activity.selectedTemplateIndex);
        // All positions scale with height. For example, a height of 1130 gives u = 11.3, so the
        // outer frame sits 33.9 px in from each edge and has a 33.9 px stroke.
        float u = h / 100f;
        canvas.drawColor(0xFFFFFBF0);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(t.color);
        paint.setStrokeWidth(3 * u);
        canvas.drawRect(3 * u, 3 * u, w - 3 * u, h - 3 * u, paint);
        paint.setColor(t.accent);
        paint.setStrokeWidth(0.8f * u);
        canvas.drawRect(7 * u, 7 * u, w - 7 * u, h - 7 * u, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(t.color);
        paint.setTextSize(13 * u);
        canvas.drawText(text(activity.titleInput), w / 2f, 27 * u, paint);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setColor(0xFF333333);
        paint.setTextSize(7 * u);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text(activity.winnerNameInput) + "：", 14 * u, 42 * u, paint);
        paint.setTextSize(6 * u);
        // The body starts 20u from the left and ends 16u from the right, hence 36u narrower than
        // the canvas. At 1600 × 1130 that is 1600 − 406.8, cut to 1193 px. Math.max keeps the
        // width at least 1 on a tiny view.
        int bodyWidth = Math.max(1, (int) (w - 36 * u));
        String words = text(activity.awardWordsInput);
        // StaticLayout wraps the award words to bodyWidth and always draws at its own origin,
        // which is why the canvas is translated before it is drawn.
        StaticLayout body = StaticLayout.Builder.obtain(words, 0, words.length(), paint, bodyWidth).setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        // save and restore undo the translate, so the right-aligned issuer and date are placed in
        // whole-canvas coordinates.
        canvas.save();
        canvas.translate(20 * u, 48 * u);
        body.draw(canvas);
        canvas.restore();
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text(activity.issuerInput), w - 14 * u, 80 * u, paint);
        // The date is formatted on every draw, so each render and each redraw shows the current
        // day in a Chinese year-month-day pattern.
        canvas.drawText(new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date()), w - 14 * u, 89 * u, paint);
    }
}
