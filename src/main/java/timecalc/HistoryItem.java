package timecalc;

/** One add/subtract entry of TimeCalculatorActivity's history: the four inputs as typed and the result. */
public final class HistoryItem {
    public final String baseHour;
    public final String baseMinute;
    public final String hourInput;
    public final String minuteInput;
    public final String result;

    public HistoryItem(String baseHour, String baseMinute, String hourInput, String minuteInput, String result) {
        this.baseHour = baseHour;
        this.baseMinute = baseMinute;
        this.hourInput = hourInput;
        this.minuteInput = minuteInput;
        this.result = result;
    }
}
