package paintkit;

/** A paint room member: name, avatar address (may be null) and user id. */
public final class ButtonStyler {
    public final String name;
    public final String avatar;
    public final long id;

    public ButtonStyler(String name, String avatar, long id) {
        this.name = name;
        this.avatar = avatar;
        this.id = id;
    }
}
