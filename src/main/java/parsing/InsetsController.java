package parsing;

import java.util.regex.Matcher;
import regex.RegexMatch;

// Regex helper (Kotlin's findNext) under this name.
public final class InsetsController {
    public static RegexMatch find(Matcher matcher, int from, CharSequence input) {
        return RegexMatch.find(matcher, from, input);
    }
}
