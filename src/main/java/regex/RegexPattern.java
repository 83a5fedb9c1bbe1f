package regex;

import kotlin.jvm.functions.Function1;
import g9.DrawableBuilder;
import java.util.Set;
import java.util.regex.Pattern;
import sequences.MatchSequence;

// Kotlin's Regex over java.util.regex; a = the compiled pattern.
public class RegexPattern {
    public final Pattern a;

    public RegexPattern(String pattern) {
        a = Pattern.compile(pattern);
    }

    public RegexPattern(String pattern, Set options) {
        int flags = 0;
        for (Object option : options) {
            flags |= ((DrawableBuilder) option).value;
        }
        // As in Kotlin, ignore-case also folds Unicode case.
        if ((flags & Pattern.CASE_INSENSITIVE) != 0) {
            flags |= Pattern.UNICODE_CASE;
        }
        a = Pattern.compile(pattern, flags);
    }

    public static MatchSequence findAll(RegexPattern regex, CharSequence input) {
        return new MatchSequence(RegexMatch.find(regex.a.matcher(input), 0, input));
    }

    // Replaces every match by what transform returns for it (a CharSequence).
    public final String replace(Function1 transform, CharSequence input) {
        RegexMatch match = RegexMatch.find(a.matcher(input), 0, input);
        if (match == null) {
            return input.toString();
        }
        int lastStart = 0;
        int length = input.length();
        StringBuilder sb = new StringBuilder(length);
        do {
            sb.append(input, lastStart, match.range().first);
            sb.append((CharSequence) transform.invoke(match));
            lastStart = match.range().last + 1;
            match = match.next();
        } while (lastStart < length && match != null);
        if (lastStart < length) {
            sb.append(input, lastStart, length);
        }
        return sb.toString();
    }
}
