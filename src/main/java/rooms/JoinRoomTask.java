package rooms;

import org.json.JSONObject;

import api.ApiClient;
import functions.Callback;
import wordpk.Match;

/** Takes the free seat of a word PK room (POST /wordpk/rooms/{id}/join); its creator gets the room as it is. */
public final class JoinRoomTask implements Callback {
    private final String token;
    private final long roomId;

    public JoinRoomTask(String token, long roomId) {
        this.token = token;
        this.roomId = roomId;
    }

    @Override
    public Object invoke() {
        return Match.from((JSONObject) Match.call(ApiClient.post("/wordpk/rooms/" + roomId + "/join", token, new JSONObject())));
    }
}
