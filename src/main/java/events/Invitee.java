package events;

/** A person of a someday event: its creator, or a member (pending until they accept). */
public final class Invitee {
    public final long id;
    public final String name;
    public final String avatarUrl;
    public final boolean creator;
    public final boolean pending;

    public Invitee(long id, String name, String avatarUrl, boolean creator, boolean pending) {
        this.id = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.creator = creator;
        this.pending = pending;
    }
}
