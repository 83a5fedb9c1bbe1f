package l1;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * A day of China's statutory holiday arrangement: date, name the holiday's name, workday true for a
 * make-up working day (班), false for a day off (休). find(y, m, d) gives the entry or null. The table
 * holds the State Council's arrangements for 2024 to 2026: name, first and last day off, then the
 * make-up working days.
 */
public final class HolidayDay {
    static final String[] TABLE = {
            "元旦节 2024-01-01 2024-01-01", "春节 2024-02-10 2024-02-17 2024-02-04 2024-02-18", "清明节 2024-04-04 2024-04-06 2024-04-07",
            "劳动节 2024-05-01 2024-05-05 2024-04-28 2024-05-11", "端午节 2024-06-08 2024-06-10", "中秋节 2024-09-15 2024-09-17 2024-09-14",
            "国庆节 2024-10-01 2024-10-07 2024-09-29 2024-10-12",
            "元旦节 2025-01-01 2025-01-01", "春节 2025-01-28 2025-02-04 2025-01-26 2025-02-08", "清明节 2025-04-04 2025-04-06",
            "劳动节 2025-05-01 2025-05-05 2025-04-27", "端午节 2025-05-31 2025-06-02", "国庆节 2025-10-01 2025-10-05 2025-09-28 2025-10-11",
            "中秋节 2025-10-06 2025-10-06", "国庆节 2025-10-07 2025-10-08",
            "元旦节 2026-01-01 2026-01-03 2026-01-04", "春节 2026-02-15 2026-02-23 2026-02-14 2026-02-28", "清明节 2026-04-04 2026-04-06",
            "劳动节 2026-05-01 2026-05-05 2026-05-09", "端午节 2026-06-19 2026-06-21", "中秋节 2026-09-25 2026-09-27",
            "国庆节 2026-10-01 2026-10-07 2026-09-20 2026-10-10"};
    static final Map<LocalDate, HolidayDay> DAYS = new HashMap<>();

    static {
        for (String row : TABLE) {
            String[] f = row.split(" ");
            for (LocalDate d = LocalDate.parse(f[1]); !d.isAfter(LocalDate.parse(f[2])); d = d.plusDays(1)) DAYS.put(d, new HolidayDay(d, f[0], false));
            for (int i = 3; i < f.length; i++) DAYS.put(LocalDate.parse(f[i]), new HolidayDay(LocalDate.parse(f[i]), f[0], true));
        }
    }

    public final LocalDate date;
    public final String name;
    public final boolean workday;

    HolidayDay(LocalDate date, String name, boolean workday) {
        this.date = date;
        this.name = name;
        this.workday = workday;
    }

    public static HolidayDay find(int year, int month, int day) {
        return DAYS.get(LocalDate.of(year, month, day));
    }
}
