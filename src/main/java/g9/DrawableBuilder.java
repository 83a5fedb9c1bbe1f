package g9;

import java.util.regex.Pattern;

// Kotlin's RegexOption; value = the java.util.regex flag.
public enum DrawableBuilder {
    IGNORE_CASE(Pattern.CASE_INSENSITIVE);

    public final int value;

    DrawableBuilder(int value) {
        this.value = value;
    }
}
