/*
 * Callback for a layer row button that builds a layer-change message {lid, action, ...}, passes it
 * to the activity's sendLayerUpdate and schedules an autosave. The canvas is not changed directly
 * here.
 */
package paintkit;

import com.dorvitra.master.ui.tools.paint.PaintActivity;

import org.json.JSONObject;

import functions.Callback;

/** A layer row's buttons in PaintActivity: 0 show/hide, 1 lock/unlock, 2 up, 3 down, 4 merge down, 5 delete. */
public final class LayerAction implements Callback {
    private final PaintActivity a;
    private final Layer layer;
    private final int kind;

    public LayerAction(Layer layer, PaintActivity a, int kind) {
        // Same as the other constructor with the arguments in a different order.
        this(a, layer, kind);
    }

    public LayerAction(PaintActivity a, Layer layer, int kind) {
        this.a = a;
        this.layer = layer;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        JSONObject j = new JSONObject();
        SharedPrefsProvider.put(j, "lid", layer.id);
        // kind indexes the action names directly, so it must be 0 to 5; any other value throws
        // ArrayIndexOutOfBoundsException.
        SharedPrefsProvider.put(j, "action", new String[]{"visible", "lock", "up", "down", "merge", "delete"}[kind]);
        // Show/hide and lock send the toggled value, e.g. a visible layer sends visible=false.
        if (kind == 0) SharedPrefsProvider.put(j, "visible", !layer.visible);
        if (kind == 1) SharedPrefsProvider.put(j, "locked", !layer.locked);
        a.sendLayerUpdate(j);
        a.scheduleAutoSave();
        return null;
    }
}
