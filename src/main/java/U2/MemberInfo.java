/*
 * Copies one member entry from the server's JSON into final fields; the opt getters turn missing
 * keys into 0, "" or false.
 */
package U2;

import org.json.JSONObject;

/** A member of an account book as the server lists it. */
public final class MemberInfo {
    public final long id;
    public final String status, nickname, avatarUrl;
    public final boolean owner, self;

    public MemberInfo(JSONObject m) {
        id = m.optLong("id");
        status = m.optString("status");
        nickname = m.optString("nickname");
        avatarUrl = m.optString("avatar");
        owner = m.optBoolean("is_owner");
        self = m.optBoolean("is_self");
    }

    public String displayName() {
        // Without a nickname the name falls back to 成员 plus the id; for example, id 42 gives 成员42.
        return nickname.isEmpty() ? "成员" + id : nickname;
    }
}
