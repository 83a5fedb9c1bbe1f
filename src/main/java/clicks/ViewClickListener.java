/*
 * Click handler for one layer row: it records that row's layer id as the active one in the shared
 * canvas store, then has PaintActivity rebuild its layer list.
 */
package clicks;

import android.view.View;

import com.dorvitra.master.ui.tools.paint.PaintActivity;

import paintkit.Layer;
import paintkit.SharedPrefsProvider;

/** 3: a layer row in PaintActivity makes that layer the one drawn on. */
public final class ViewClickListener implements View.OnClickListener {
    private final SharedPrefsProvider canvas;
    private final Layer layer;
    private final PaintActivity a;

    public ViewClickListener(SharedPrefsProvider canvas, Layer layer, PaintActivity a, int kind) {
        this.canvas = canvas;
        this.layer = layer;
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        canvas.setActiveLid(layer.id);
        // The list is rebuilt only after the active id is stored, so the new rows read the new
        // choice.
        a.refreshLayerList();
    }
}
