package k1;

import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;

import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

/**
 * The lunar day of a solar day, by the platform's Chinese calendar: dayOfMonth, dayName() its
 * name (初一), monthName() the month's name (正, 闰二, 腊), festivals() lunar festivals, and the
 * sexagenary names of the year yearGanZhi(), month monthGanZhi() and day dayGanZhi().
 */
public final class LunarDay {
    static final String STEMS = "甲乙丙丁戊己庚辛壬癸", BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    static final String[] DAYS = {"初", "十", "廿", "三"};
    static final String DIGITS = "十一二三四五六七八九";

    public final int dayOfMonth;
    final int month, yearInCycle;
    final boolean leap, lastDayOfYear;
    final long epochDay;

    public LunarDay(SolarDay solar) {
        ChineseCalendar cal = new ChineseCalendar(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(solar.date.atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli());
        dayOfMonth = cal.get(ChineseCalendar.DAY_OF_MONTH);
        month = cal.get(ChineseCalendar.MONTH) + 1;
        leap = cal.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        yearInCycle = cal.get(ChineseCalendar.YEAR);
        epochDay = solar.date.toEpochDay();
        cal.add(ChineseCalendar.DAY_OF_MONTH, 1);
        lastDayOfYear = cal.get(ChineseCalendar.YEAR) != yearInCycle;
    }

    static String ganZhi(int index) {
        int i = Math.floorMod(index, 60);
        return "" + STEMS.charAt(i % 10) + BRANCHES.charAt(i % 12);
    }

    /** 初一 … 初十, 十一 … 二十, 廿一 … 三十. */
    public String dayName() {
        if (dayOfMonth == 10) return "初十";
        if (dayOfMonth == 20) return "二十";
        if (dayOfMonth == 30) return "三十";
        return DAYS[dayOfMonth / 10] + DIGITS.charAt(dayOfMonth % 10);
    }

    public String monthName() { return (leap ? "闰" : "") + MONTHS[month - 1]; }

    public String yearGanZhi() { return ganZhi(yearInCycle - 1); }

    /** The month's stem follows the year's (甲/己 years start at 丙寅); a leap month takes its month's. */
    public String monthGanZhi() { return ganZhi((yearInCycle - 1) % 10 % 5 * 12 + 2 + month - 1); }

    public String dayGanZhi() { return ganZhi((int) (epochDay + 17)); }

    public List<String> festivals() {
        List<String> out = new ArrayList<>();
        String[] festivals = {"1-1春节", "1-15元宵节", "2-2龙头节", "5-5端午节", "7-7七夕节", "7-15中元节", "8-15中秋节", "9-9重阳节", "12-8腊八节"};
        for (String f : festivals) {
            String key = month + "-" + dayOfMonth;
            if (!leap && f.startsWith(key) && !Character.isDigit(f.charAt(key.length()))) out.add(f.substring(key.length()));
        }
        if (lastDayOfYear) out.add("除夕");
        return out;
    }
}
