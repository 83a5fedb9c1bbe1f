package regexutils;

import java.util.regex.Pattern;

/** Regex flags as Kotlin's Regex gives them to Pattern: case-insensitive also means Unicode case. */
public final class DpUtils {
    public static int flags(int flags) {
        return (flags & Pattern.CASE_INSENSITIVE) != 0 ? flags | Pattern.UNICODE_CASE : flags;
    }
}
