package I2;

/** A member of an intimate relation (IntimacyActivity). */
public final class FriendItem {
    public final long userId;
    public final String nickname;
    public final String avatarUrl;

    public FriendItem(long userId, String nickname, String avatarUrl) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }
}
