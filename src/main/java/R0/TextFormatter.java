package R0;

/** Text joined from counts: concat(" 位成员 · ", 3, 1, " 位待接受") is "3 位成员 · 1 位待接受". */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static String concat(String middle, int first, int second, String tail) {
        return first + middle + second + tail;
    }
}
