package social;

import org.json.JSONObject;

/** A user as the friend screens show one (the server's user card). */
public final class UserInfo {
    public final long id;
    public final String username, nickname, avatar, avatarThumbnail, avatarFallback, gender, birthday;
    public final Long ttNumber;
    public final boolean deleted;
    /** The same card under the names AddFriendActivity and FriendActivity read; hidden: the user hides status and signature. */
    public final String avatarUrl, defaultAvatar, avatarFrame, customAvatar, avatarHint, signature;
    public final Long ttId;
    public final boolean deactivated, hidden;

    public UserInfo(JSONObject o) {
        id = o.optLong("id", o.optLong("user_id"));
        username = o.optString("username", null);
        nickname = o.optString("nickname", null);
        avatar = o.optString("avatar", null);
        avatarThumbnail = o.optString("avatar_thumbnail", null);
        avatarFallback = o.optString("avatar_frame", null);
        gender = o.optString("gender", null);
        birthday = o.optString("birthday", null);
        ttNumber = o.has("tt_id") ? o.optLong("tt_id") : null;
        deleted = o.optBoolean("deleted");
        avatarUrl = customAvatar = avatarThumbnail;
        defaultAvatar = avatar;
        avatarFrame = avatarHint = avatarFallback;
        signature = o.optString("signature", null);
        ttId = ttNumber;
        deactivated = deleted;
        hidden = o.optBoolean("hidden");
    }

    /** Nickname, else username, else "用户<id>". */
    public String displayName() {
        if (nickname != null && !nickname.isEmpty()) return nickname;
        return username != null && !username.isEmpty() ? username : "用户" + id;
    }
}
