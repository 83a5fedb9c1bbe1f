package policy;

/** One titled section of the privacy policy. */
public final class PolicySection {
    public final String title;
    public final String body;

    public PolicySection(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
