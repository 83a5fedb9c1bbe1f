package paintkit;

import com.dorvitra.master.ui.tools.paint.PaintActivity;

import org.json.JSONArray;

/**
 * Shows a fetched (result, activity) or just joined (activity, result) room: its owner waits while no guest has
 * come, everyone else draws.
 */
public final class RoomEnterTask implements Runnable {
    private final PaintActivity a;
    private final q_2 result;

    public RoomEnterTask(q_2 result, PaintActivity a) {
        this(a, result);
    }

    public RoomEnterTask(PaintActivity a, q_2 result) {
        this.a = a;
        this.result = result;
    }

    @Override
    public void run() {
        EmptyListHolder room = (EmptyListHolder) result.b;
        if (room.state == 1 && room.owner.id == a.userId) a.showWaitingRoom(room);
        else a.enterRoom(room, (JSONArray) result.a);
    }
}
