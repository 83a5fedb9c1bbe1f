package calendar;

/** One day of the month grid: its subtitle text of a type (0 lunar day, 1 festival, 2 lunar month), 班/休 tag and memorial count. */
public final class CalendarDayCell {
    public final int day, type, count;
    public final String iso, text, tag;
    public final boolean isToday;

    public CalendarDayCell(int day, String iso, String text, int type, boolean isToday, String tag, int count) {
        this.day = day;
        this.iso = iso;
        this.text = text;
        this.type = type;
        this.isToday = isToday;
        this.tag = tag;
        this.count = count;
    }
}
