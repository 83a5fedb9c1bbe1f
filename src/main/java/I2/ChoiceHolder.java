package I2;

/** A friend group: id (0 = default group), name, member count, and its place in the order (FriendActivity's cache). */
public final class ChoiceHolder {
    public final long id;
    public final String name;
    public final int memberCount;
    public final int sort, count;

    public ChoiceHolder(long id, String name, int memberCount) {
        this(0, memberCount, id, name);
    }

    public ChoiceHolder(int sort, int count, long id, String name) {
        this.id = id;
        this.name = name;
        this.memberCount = this.count = count;
        this.sort = sort;
    }
}
