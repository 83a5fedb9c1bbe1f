package features;

/** The user's own invite code and link. */
public final class InviteInfo {
    public final String code, link;

    public InviteInfo(String code, String link) {
        this.code = code;
        this.link = link;
    }
}
