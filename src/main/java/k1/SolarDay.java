package k1;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** A solar (Gregorian) day of the lunar-calendar helpers: of(y, m, d) makes one; festivals() its festivals. */
public final class SolarDay {
    static final String[] FESTIVALS = {"1-1元旦节", "2-14情人节", "3-8妇女节", "3-12植树节", "4-1愚人节", "5-1劳动节", "5-4青年节",
            "6-1儿童节", "7-1建党节", "8-1建军节", "9-10教师节", "10-1国庆节", "12-24平安夜", "12-25圣诞节"};
    public final LocalDate date;

    SolarDay(LocalDate date) {
        this.date = date;
    }

    public static SolarDay of(int year, int month, int day) {
        return new SolarDay(LocalDate.of(year, month, day));
    }

    /** Fixed-date festivals, then Mother's Day (2nd Sunday of May) and Father's Day (3rd Sunday of June). */
    public List<String> festivals() {
        List<String> out = new ArrayList<>();
        String key = date.getMonthValue() + "-" + date.getDayOfMonth();
        for (String f : FESTIVALS) if (f.startsWith(key) && !Character.isDigit(f.charAt(key.length()))) out.add(f.substring(key.length()));
        int week = (date.getDayOfMonth() + 6) / 7;
        if (date.getDayOfWeek() == DayOfWeek.SUNDAY && date.getMonthValue() == 5 && week == 2) out.add("母亲节");
        if (date.getDayOfWeek() == DayOfWeek.SUNDAY && date.getMonthValue() == 6 && week == 3) out.add("父亲节");
        return out;
    }
}
