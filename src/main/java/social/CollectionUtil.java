package social;

import org.json.JSONObject;

/** A friend request: id, the other user, message, source (null = unknown) and ISO createdAt. */
public final class CollectionUtil {
    public final long id;
    public final UserInfo user;
    public final String message, source, createdAt;

    public CollectionUtil(JSONObject o) {
        id = o.optLong("id");
        user = new UserInfo(o.optJSONObject("user"));
        message = o.optString("message", null);
        source = o.isNull("source") ? null : o.optString("source");
        createdAt = o.optString("createdAt", null);
    }
}
