package K2;

import com.dorvitra.master.ui.tools.exam.ExamActivity;

import org.json.JSONObject;

import api.ApiClient;
import j4.ExamAction;
import j4.RoomState;

/** 1: ExamActivity opened for a room: takes its free seat (join) or reads it, then loads it; on failure the home screen. */
public final class RoomJoinTask implements Runnable {
    private final long roomId;
    private final ExamActivity a;
    private final boolean join;

    public RoomJoinTask(int n, long roomId, ExamActivity a, boolean join) {
        this.roomId = roomId;
        this.a = a;
        this.join = join;
    }

    @Override
    public void run() {
        String path = "/exam/rooms/" + roomId, token = ExamAction.token(a);
        ExamAction.call(a, () -> join ? ApiClient.post(path + "/join", token, new JSONObject()) : ApiClient.request(0, path, token),
                data -> a.loadRoom(new RoomState(data)), a::showHome);
    }
}
