package diaryui;

import java.util.Arrays;
import java.util.List;

/** DiaryActivity's filter presets: the date ranges (value = the index updateDatePresets matches) and the weathers. */
public final class PresetRegistry {
    public static final List<DatePreset> DATES = Arrays.asList(new DatePreset("全部", 0), new DatePreset("今天", 1),
            new DatePreset("近7天", 2), new DatePreset("本月", 3), new DatePreset("本年", 4));
    public static final List<DatePreset> WEATHERS = Arrays.asList(new DatePreset("晴", "晴"), new DatePreset("多云", "多云"),
            new DatePreset("阴", "阴"), new DatePreset("雨", "雨"), new DatePreset("雪", "雪"));

    private PresetRegistry() {
    }

    /** The weather preset of that value, null for none. */
    public static DatePreset find(String value) {
        for (DatePreset p : WEATHERS) if (p.value.equals(value)) return p;
        return null;
    }
}
