package events;

/** The someday event SomedayEventDetailActivity shows; status "pending" while the user has not answered an invite. */
public final class EventDraft {
    public String eventId;
    public String title;
    public String date;
    public String note;
    /** 0 countdown, 1 anniversary. */
    public int type;
    public String imageUrl;
    /** A countdown (the day counts and colours of a countdown). */
    public boolean active;
    /** The user created it (may edit it, invite and remove members). */
    public boolean editable;
    public String status;
    public String inviterName;
    public String colorHex;
    public String repeat;
    public int repeatInterval;
}
