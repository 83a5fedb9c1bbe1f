package y3;

/** A BMI category of BmiActivity: name, colour, BMI range and advice. */
public final class MonthData {
    public final String name;
    public final int color;
    public final String range;
    public final String advice;

    public MonthData(String name, int color, String range, String advice) {
        this.name = name;
        this.color = color;
        this.range = range;
        this.advice = advice;
    }
}
