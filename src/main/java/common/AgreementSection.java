package common;

/** One titled section of the user agreement. */
public final class AgreementSection {
    public final String title;
    public final String body;

    public AgreementSection(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
