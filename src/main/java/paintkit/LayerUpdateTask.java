package paintkit;

import com.dorvitra.master.ui.tools.paint.PaintActivity;

import org.json.JSONObject;

/** 1: applies a layer change to PaintActivity's canvas and lists the layers again. */
public final class LayerUpdateTask implements Runnable {
    private final PaintActivity a;
    private final JSONObject change;

    public LayerUpdateTask(PaintActivity a, JSONObject change, int kind) {
        this.a = a;
        this.change = change;
    }

    @Override
    public void run() {
        if (a.canvas == null) return;
        a.canvas.applyLayer(change);
        a.refreshLayerList();
    }
}
