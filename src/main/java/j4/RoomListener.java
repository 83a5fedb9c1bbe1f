package j4;

import com.dorvitra.master.ui.tools.exam.ExamActivity;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/** ExamActivity's live updates: an "exam" message for its room hands on the room it carries. */
public final class RoomListener implements Function1 {
    private final ExamActivity a;

    public RoomListener(ExamActivity a) {
        this.a = a;
    }

    @Override
    public Object invoke(Object p1) {
        JSONObject m = (JSONObject) p1;
        if ("exam".equals(m.optString("type")) && a.roomId > 0 && m.optLong("room_id") == a.roomId && m.optJSONObject("room") != null) {
            ExamAction.roomChanged(a, new RoomState(m.optJSONObject("room")));
        }
        return null;
    }
}
