/*
 * Parses one room snapshot from server JSON into final fields; its only side effect is the clock
 * offset written to a shared static.
 */
package j4;

import org.json.JSONObject;

import M.PlayerInfo;
import f.TimeConfig;

/**
 * A PK exam room from the server: status 1 waiting, 2 answering, 3 over; scores are null until handed in;
 * winnerId 0 is a draw. Reading one sets TimeConfig.OFFSET from the server's clock.
 */
public final class RoomState {
    public final long id;
    public final String code;
    public final int subject;
    public final int status;
    public final PlayerInfo host;
    public final PlayerInfo guest;
    public final Double hostScore;
    public final Double guestScore;
    public final Long winnerId;
    public final boolean hostSubmitted;
    public final boolean guestSubmitted;
    public final int hostAnswered;
    public final int guestAnswered;
    public final long deadline;

    public RoomState(JSONObject o) {
        id = o.optLong("id");
        code = o.optString("code");
        subject = o.optInt("subject", 1);
        status = o.optInt("status");
        host = PlayerInfo.of(o.optJSONObject("host"));
        guest = PlayerInfo.of(o.optJSONObject("guest"));
        // isNull is true for a missing key and for JSON null alike, so a score stays null until
        // the server sends a number.
        hostScore = o.isNull("host_score") ? null : o.optDouble("host_score");
        guestScore = o.isNull("guest_score") ? null : o.optDouble("guest_score");
        // optLong gives 0 when winner_id is missing or null, so such a room reads as a draw and
        // winnerId is never null.
        winnerId = o.optLong("winner_id");
        hostSubmitted = o.optBoolean("host_submitted");
        guestSubmitted = o.optBoolean("guest_submitted");
        hostAnswered = o.optInt("host_answered");
        guestAnswered = o.optInt("guest_answered");
        deadline = o.optLong("deadline");
        // OFFSET is server seconds minus device seconds: now 1000 against a device clock of 990 s
        // gives 10.
        if (o.has("now")) TimeConfig.OFFSET = o.optLong("now") - System.currentTimeMillis() / 1000;
    }
}
