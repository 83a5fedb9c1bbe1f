package M;

import org.json.JSONObject;

/** A player of a room: id, name, avatar address. */
public final class PlayerInfo {
    public final long id;
    public final String name;
    public final String avatar;

    public PlayerInfo(long id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    /** The player in o, or null when o is null. */
    public static PlayerInfo of(JSONObject o) {
        return o == null ? null : new PlayerInfo(o.optLong("id"), o.optString("name"), o.optString("avatar"));
    }
}
