package diaryui;

/** One choice of DiaryActivity's filter panel: its label and value (a date-range index or a weather). */
public final class DatePreset {
    public final String label;
    public final Object value;

    public DatePreset(String label, Object value) {
        this.label = label;
        this.value = value;
    }
}
