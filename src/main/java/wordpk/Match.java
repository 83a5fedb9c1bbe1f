package wordpk;

import org.json.JSONObject;

/**
 * A word PK room as the server answers it: {id, room_no, book_name, total, status 1 waiting/2 playing/3 finished,
 * winner_id (0: a draw), creator{id,name,avatar,score,progress}, opponent{...} or null}.
 */
public final class Match {
    public long id, creatorId, opponentId, winnerId;
    public String roomNumber, bookName, creatorName, creatorAvatar, opponentName, opponentAvatar;
    public int status, totalQuestions, creatorScore, creatorProgress, opponentScore, opponentProgress;

    public static Match from(JSONObject o) {
        Match m = new Match();
        m.id = o.optLong("id");
        m.roomNumber = o.optString("room_no");
        m.bookName = o.optString("book_name");
        m.totalQuestions = o.optInt("total");
        m.status = o.optInt("status");
        m.winnerId = o.optLong("winner_id");
        JSONObject c = o.optJSONObject("creator"), p = o.optJSONObject("opponent");
        if (c != null) {
            m.creatorId = c.optLong("id");
            m.creatorName = c.optString("name");
            m.creatorAvatar = c.optString("avatar");
            m.creatorScore = c.optInt("score");
            m.creatorProgress = c.optInt("progress");
        }
        if (p != null) {
            m.opponentId = p.optLong("id");
            m.opponentName = p.optString("name");
            m.opponentAvatar = p.optString("avatar");
            m.opponentScore = p.optInt("score");
            m.opponentProgress = p.optInt("progress");
        }
        return m;
    }

    /** The answer's data; a failed answer throws with the server's message. */
    public static Object call(JSONObject res) {
        if (res.optInt("code") != 200) throw new IllegalStateException(res.optString("message", "请求失败"));
        return res.opt("data");
    }
}
