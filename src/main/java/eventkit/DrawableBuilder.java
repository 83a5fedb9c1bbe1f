package eventkit;

import java.util.List;

/** A someday event as SomedayActivity lists it (see SomedayActivity.parseEvent). */
public final class DrawableBuilder {
    public final String id;
    public final String title;
    public final String eventDate;
    public final String remark;
    public final int iconData;
    public final String image;
    public final boolean isCountdown;
    public final boolean isOwner;
    public final boolean isPast;
    public final String shareType;
    public final String ecgColor;
    public final String repeatType;
    public final int repeatInterval;
    public final String nextDate;
    public final int sharedCount;
    public final List<LineStyle> users;

    public DrawableBuilder(String id, String title, String eventDate, String remark, int iconData, String image, boolean isCountdown,
                           boolean isOwner, boolean isPast, String shareType, String ecgColor, String repeatType, int repeatInterval,
                           String nextDate, int sharedCount, List<LineStyle> users) {
        this.id = id;
        this.title = title;
        this.eventDate = eventDate;
        this.remark = remark;
        this.iconData = iconData;
        this.image = image;
        this.isCountdown = isCountdown;
        this.isOwner = isOwner;
        this.isPast = isPast;
        this.shareType = shareType;
        this.ecgColor = ecgColor;
        this.repeatType = repeatType;
        this.repeatInterval = repeatInterval;
        this.nextDate = nextDate;
        this.sharedCount = sharedCount;
        this.users = users;
    }
}
