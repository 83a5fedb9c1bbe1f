package I2;

/** A friend group as GroupManageActivity lists it: id (0 = default group), name, member count. */
public final class ChoiceHolder {
    public final long id;
    public final String name;
    public final int memberCount;

    public ChoiceHolder(long id, String name, int memberCount) {
        this.id = id;
        this.name = name;
        this.memberCount = memberCount;
    }
}
