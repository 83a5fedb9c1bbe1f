package paintkit;

import com.dorvitra.master.ui.tools.paint.PaintActivity;

import org.json.JSONArray;

/**
 * Shows a fetched (result, activity) or just joined (activity, result) room: its owner waits while no guest has
 * come, everyone else draws.
 */
public final class RoomEnterTask implements Runnable {
    private final PaintActivity a;
    private final RoomResult result;

    public RoomEnterTask(RoomResult result, PaintActivity a) {
        this(a, result);
    }

    public RoomEnterTask(PaintActivity a, RoomResult result) {
        this.a = a;
        this.result = result;
    }

    @Override
    public void run() {
        EmptyListHolder room = (EmptyListHolder) result.room;
        if (room.state == 1 && room.owner.id == a.userId) a.showWaitingRoom(room);
        else a.enterRoom(room, (JSONArray) result.events);
    }
}
