package todo;

/** A hint row of a task list: its text and icon. */
public final class SalaryCalculator {
    public final String text;
    public final int icon;

    public SalaryCalculator(String text, int icon) {
        this.text = text;
        this.icon = icon;
    }
}
