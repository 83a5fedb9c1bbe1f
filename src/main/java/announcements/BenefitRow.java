package announcements;

/** A link attached to an announcement: type qq or douyin, its title and URL. */
public final class BenefitRow {
    public final String type, title, url;

    public BenefitRow(String type, String title, String url) {
        this.type = type;
        this.title = title;
        this.url = url;
    }
}
