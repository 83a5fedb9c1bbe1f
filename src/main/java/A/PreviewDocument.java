/*
 * Draws a writing sheet for a BenefitRow onto a Canvas, with positions in millimetres multiplied
 * by the scale s at each draw call. areaTop and cellSize repeat the vertical steps that draw
 * takes, so the 12 mm title and 10 mm header offsets must change in both places together. The
 * cells are square and centred across the width between the margins.
 */
package A;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;

import H2.BenefitRow;
import H2.DocType;
import H2.PageLayout;
import H2.PreviewView;

import java.util.ArrayList;
import java.util.List;

/**
 * Composition paper of a BenefitRow: title (compose mode), header fields with blanks, then rows of square cells
 * (田字 guides in practice mode) or ruled lines, fitted inside the margins.
 */
public final class PreviewDocument implements PreviewView.Doc {
    /**
     * Opaque green for frames, dividers and guides, and through ruled for the header blanks and
     * lines.
     */
    private static final int INK = 0xFF3A8A5C;
    public final BenefitRow row;

    public PreviewDocument(BenefitRow row) {
        this.row = row;
    }

    @Override
    public float widthMm() {
        return row.paper.widthMm;
    }

    @Override
    public float heightMm() {
        return row.paper.heightMm;
    }

    /** Where the writing area starts, below title and header, in millimetres. */
    public float areaTop() {
        float y = row.margin;
        if (row.mode == DocType.COMPOSE && !row.title.isEmpty()) y += 12f;
        if (row.showHeader && !headerFields().isEmpty()) y += 10f;
        return y;
    }

    /** Side of one cell: the columns fill the width between margins unless the rows need smaller cells. */
    public float cellSize() {
        // Example: width 210, height 297, margin 15, 10 columns, 12 rows and areaTop 25 give
        // min(18, 21.4), so 18 mm; rows and columns must be positive.
        return Math.min((widthMm() - 2 * row.margin) / row.columns, (heightMm() - row.margin - areaTop()) / row.rows);
    }

    public List<String> headerFields() {
        List<String> names = new ArrayList<>();
        if (row.showName) names.add("姓名");
        if (row.showClass) names.add("班级");
        if (row.showId) names.add("学号");
        if (row.showScore) names.add("分数");
        return names;
    }

    @Override
    public void draw(Canvas c, float s) {
        float m = row.margin;
        float width = widthMm() - 2 * m;
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.BLACK);
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setColor(INK);
        ink.setStyle(Paint.Style.STROKE);
        // Stroke widths are millimetres times s, so lines keep their paper thickness at any scale.
        ink.setStrokeWidth(0.25f * s);
        Paint ruled = new Paint(ink);
        // ruled starts as a copy of ink and then takes the row's line style; it draws only the
        // header blanks and the ruled lines.
        row.lineStyle.apply(ruled, s);
        float y = m;
        if (row.mode == DocType.COMPOSE && !row.title.isEmpty()) {
            text.setTextSize(6f * s);
            text.setTypeface(Typeface.DEFAULT_BOLD);
            // Centred on the full paper width rather than the area between margins, with the
            // baseline 7 mm below y.
            c.drawText(row.title, (widthMm() * s - text.measureText(row.title)) / 2, (y + 7f) * s, text);
            y += 12f;
        }
        List<String> fields = headerFields();
        if (row.showHeader && !fields.isEmpty()) {
            text.setTextSize(4f * s);
            text.setTypeface(Typeface.DEFAULT);
            // Each field gets an equal share of the width; its blank runs from the end of its
            // label to 3 mm before the next share.
            float share = width / fields.size();
            for (int i = 0; i < fields.size(); i++) {
                String label = fields.get(i) + "：";
                float x = (m + i * share) * s;
                c.drawText(label, x, (y + 5f) * s, text);
                c.drawLine(x + text.measureText(label), (y + 5.5f) * s, (m + (i + 1) * share - 3f) * s, (y + 5.5f) * s, ruled);
            }
            y += 10f;
        }
        // pitch spreads the rows over the height that remains, while cell may be smaller than the
        // pitch.
        float pitch = (heightMm() - m - y) / row.rows;
        float cell = cellSize();
        // Centres the grid when the height limits the cell and the columns fill less than the
        // width.
        float left = m + (width - cell * row.columns) / 2;
        float right = left + cell * row.columns;
        Paint guide = new Paint(ink);
        guide.setStrokeWidth(0.15f * s);
        guide.setPathEffect(new DashPathEffect(new float[]{0.8f * s, 0.8f * s}, 0f));
        for (int r = 0; r < row.rows; r++) {
            // Each cell sits at the bottom of its band: with pitch 21.4 and cell 18, its top is
            // 3.4 mm down.
            float top = y + r * pitch + (pitch - cell);
            // In compose mode with the lines layout, only each band's bottom line is drawn, with
            // no cells.
            if (row.mode == DocType.COMPOSE && row.layout == PageLayout.LINES) {
                c.drawLine(left * s, (top + cell) * s, right * s, (top + cell) * s, ruled);
                continue;
            }
            c.drawRect(left * s, top * s, right * s, (top + cell) * s, ink);
            for (int col = 0; col < row.columns; col++) {
                float x = left + col * cell;
                // The rectangle already draws the first column's left edge, so inner dividers
                // start at column 1.
                if (col > 0 && row.showGrid) c.drawLine(x * s, top * s, x * s, (top + cell) * s, ink);
                if (row.mode == DocType.PRACTICE) {
                    // Dashed centre cross of each cell, drawn only in practice mode.
                    c.drawLine((x + cell / 2) * s, top * s, (x + cell / 2) * s, (top + cell) * s, guide);
                    c.drawLine(x * s, (top + cell / 2) * s, (x + cell) * s, (top + cell / 2) * s, guide);
                }
            }
        }
    }
}
