package k9;

import java.util.regex.Pattern;

/** The media type under its short name; see k9.Category. */
public class p_2 extends Category {
    public static final Pattern d = pattern;

    public p_2(okhttp3.MediaType ok) {
        super(ok);
    }
}
