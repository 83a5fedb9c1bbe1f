package eventkit;

/** A person of a someday event (its creator or a member): display name and avatar address. */
public final class LineStyle {
    public final String name;
    public final String avatar;

    public LineStyle(String name, String avatar) {
        this.name = name;
        this.avatar = avatar;
    }
}
