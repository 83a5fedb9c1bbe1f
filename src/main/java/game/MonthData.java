package game;

/** A truth-or-dare question: type "truth" or "dare", and its text. */
public final class MonthData {
    public final String type;
    public final String text;

    public MonthData(String type, String text) {
        this.type = type;
        this.text = text;
    }
}
