/*
 * Click listener that stores its fixed value as the activity's brush size or selected colour, then
 * rebuilds the size buttons or colour swatches so the new choice shows.
 */
package paintkit;

import android.view.View;

import com.dorvitra.master.ui.tools.paint.PaintActivity;

/** PaintActivity's brush size (0) and palette colour (1) buttons. */
public final class Book implements View.OnClickListener {
    private final PaintActivity a;
    private final int value, kind;

    public Book(PaintActivity a, int value, int kind) {
        this.a = a;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 0 is treated as a colour.
        if (kind == 0) {
            a.brushSize = value;
            a.buildSizeButtons();
        } else {
            a.selectedColor = value;
            a.refreshColorSwatches();
        }
    }
}
