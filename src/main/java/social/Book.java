package social;

/** A friend: the user, the group it is in (0 = default) and my remark for it. */
public final class Book {
    public final long id;
    public final UserInfo user;
    public final long groupId;
    public final String remark;

    public Book(UserInfo user, long groupId, String remark) {
        this.id = user.id;
        this.user = user;
        this.groupId = groupId;
        this.remark = remark;
    }

    /** The remark when set, else the user's name. */
    public String displayName() {
        return remark != null && !remark.isEmpty() ? remark : user.displayName();
    }
}
