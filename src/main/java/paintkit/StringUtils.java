package paintkit;

import com.dorvitra.master.ui.tools.paint.PaintActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import E8.DimenUtils;
import E8.ToastType;
import kotlin.jvm.functions.Function1;

/**
 * PaintActivity's live-channel listener: "paint" messages of its room. "joined" starts drawing in the waiting
 * room (or shows the guest), "left" tells so, "layer" changes a layer, the rest ("op", "undo", "clear") go to
 * the canvas.
 */
public final class StringUtils implements Function1 {
    private final PaintActivity a;

    public StringUtils(PaintActivity a) {
        this.a = a;
    }

    @Override
    public Object invoke(Object message) {
        JSONObject m = (JSONObject) message;
        if (!m.optString("type").equals("paint") || a.roomId <= 0 || m.optLong("room_id") != a.roomId) return null;
        a.lastEventTime = m.optLong("time");
        String kind = m.optString("kind");
        JSONObject data = m.optJSONObject("data");
        if (kind.equals("joined")) {
            if (a.roomState == 1) {
                a.enterRoom(DocType.room(data), new JSONArray());
            } else {
                a.room = DocType.room(data);
                a.refreshAvatars();
            }
        } else if (kind.equals("left")) {
            DimenUtils.showToast(a, "对方已离开房间", ToastType.INFO);
        } else if (a.canvas != null && kind.equals("layer")) {
            a.canvas.applyLayer(data);
            a.refreshLayerList();
        } else if (a.canvas != null) {
            a.canvas.applyEvent(kind, data);
        }
        return null;
    }
}
