package announcements;

import java.util.List;

/** An announcement: id, title, content, publish time (millis) and its links. */
public final class Announcement {
    public long id, time;
    public String title, content;
    public List<BenefitRow> links;
}
