/*
 * Lays out and draws a label from a ButtonSize, working in millimetres. draw scales every
 * measurement by s to reach canvas units, and fieldAt maps a touch point back to a field index.
 * codeSize and rowHeight drive both, so drawing and hit-testing agree. The state is read on each
 * call, so edits show on the next draw.
 */
package android.support.v4.media.session;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

import H2.PreviewView;
import label.ButtonSize;
import label.FieldFormat;
import label.LabelField;

/**
 * The label of a ButtonSize: optional border, one row per field on the left (a TITLE field large and bold, others
 * "label：value", shrunk where it is wider than its room) and, when shown, a QR code of the code text on the right.
 */
public final class LabelDocument implements PreviewView.Doc {
    /**
     * Margin in millimetres kept on every side of the label.
     */
    private static final float PAD = 2f;
    public final ButtonSize state;

    public LabelDocument(ButtonSize state) {
        this.state = state;
    }

    @Override
    public float widthMm() {
        return state.paper.widthMm;
    }

    @Override
    public float heightMm() {
        return state.paper.heightMm;
    }

    /** The code text, or "品名-编号" (the name and no fields) when it is blank. */
    public String codeText() {
        if (!state.codeText.trim().isEmpty()) return state.codeText.trim();
        // A missing field gives empty text, e.g. name "Bolt" and number "A7" give "Bolt-A7", and
        // no number field gives "Bolt-".
        return value("name") + "-" + value("no");
    }

    private String value(String key) {
        for (LabelField f : state.fields) if (f.key.equals(key)) return f.value.trim();
        return "";
    }

    private float codeSize() {
        // The QR square is as tall as the label inside its margins but no wider than 40% of the
        // width, and 0 when hidden. E.g. a 50×30 mm label gives min(26, 20) = 20 mm.
        return state.showCode ? Math.min(heightMm() - 2 * PAD, widthMm() * 0.4f) : 0f;
    }

    private float rowHeight() {
        // Rows share the height inside the margins equally.
        return (heightMm() - 2 * PAD) / state.fields.size();
    }

    /** Index of the field drawn at (x, y) millimetres, or -1. */
    public int fieldAt(float x, float y) {
        // Points right of the text area, inside the margins or below the last row give -1. E.g.
        // height 30 mm with 4 fields gives rowH 6.5, so y = 15 gives (15 − 2) / 6.5 = 2.
        if (x < PAD || x > widthMm() - PAD - codeSize() || y < PAD || y >= heightMm() - PAD) return -1;
        return (int) ((y - PAD) / rowHeight());
    }

    @Override
    public void draw(Canvas c, float s) {
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setColor(Color.BLACK);
        if (state.border) {
            ink.setStyle(Paint.Style.STROKE);
            ink.setStrokeWidth(0.3f * s);
            // The border is inset 1 mm with 1.5 mm corners and a 0.3 mm stroke.
            c.drawRoundRect(new RectF(s, s, (widthMm() - 1) * s, (heightMm() - 1) * s), 1.5f * s, 1.5f * s, ink);
            ink.setStyle(Paint.Style.FILL);
        }
        float rowH = rowHeight();
        // When the code is shown, text stops one margin before its left edge.
        float textRight = widthMm() - PAD - codeSize() - (state.showCode ? PAD : 0);
        for (int i = 0; i < state.fields.size(); i++) {
            LabelField f = state.fields.get(i);
            boolean title = f.format == FieldFormat.TITLE;
            ink.setTypeface(title ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // The size is a share of the row (75% for a title, 55% otherwise), capped at 6 or 3.5
            // mm. E.g. rowH 6.5 gives a title of 4.875 mm, and other rows min(3.575, 3.5) = 3.5
            // mm.
            ink.setTextSize(Math.min(rowH * (title ? 0.75f : 0.55f), title ? 6f : 3.5f) * s);
            String text = title ? f.value : f.label + "：" + f.value;
            float room = (textRight - PAD) * s, wide = ink.measureText(text);
            // Text that is too wide is scaled down in proportion to fit its room; it is never
            // wrapped.
            if (wide > room) ink.setTextSize(ink.getTextSize() * room / wide);
            // The baseline sits 75% of the way down the row.
            c.drawText(text, PAD * s, (PAD + i * rowH + rowH * 0.75f) * s, ink);
        }
        // The code is drawn against the right margin and centred vertically.
        if (state.showCode) drawCode(c, s, widthMm() - PAD - codeSize(), (heightMm() - codeSize()) / 2, codeSize(), ink);
    }

    private void drawCode(Canvas c, float s, float left, float top, float size, Paint ink) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A zero margin with a requested size of 0×0 gives a matrix with one cell per module, so
        // the code fills the square exactly.
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(codeText(), BarcodeFormat.QR_CODE, 0, 0, hints);
        } catch (WriterException e) {
            // If the text can't be encoded, the label is drawn without a code.
            return;
        }
        // Each module becomes a square of size divided by the matrix width, e.g. 21 modules in 20
        // mm gives cells of about 0.95 mm.
        float cell = size / m.getWidth();
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                if (m.get(x, y)) {
                    c.drawRect((left + x * cell) * s, (top + y * cell) * s, (left + (x + 1) * cell) * s, (top + (y + 1) * cell) * s, ink);
                }
            }
        }
    }
}
