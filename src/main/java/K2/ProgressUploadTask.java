package K2;

import org.json.JSONObject;

import api.ApiClient;

/** Reports how many questions the user has answered in a PK exam room (the server tells the friend). */
public final class ProgressUploadTask implements Runnable {
    private final int answered;
    private final long roomId;
    private final String token;

    public ProgressUploadTask(int answered, long roomId, String token) {
        this.answered = answered;
        this.roomId = roomId;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            ApiClient.post("/exam/rooms/" + roomId + "/progress", token, new JSONObject().put("answered", answered));
        } catch (Exception ignored) {
        }
    }
}
