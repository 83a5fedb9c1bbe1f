package regex;

import d9.IntRange;
import java.util.List;
import java.util.regex.Matcher;
import text.GroupValues;

// Kotlin's MatchResult for one match of matcher in input.
public class RegexMatch {
    protected final Matcher matcher;
    final CharSequence input;

    public RegexMatch(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    // The next match at or after from, or null.
    public static RegexMatch find(Matcher matcher, int from, CharSequence input) {
        return matcher.find(from) ? new RegexMatch(matcher, input) : null;
    }

    public final IntRange range() {
        return new IntRange(matcher.start(), matcher.end() - 1);
    }

    public final IntRange getRange() {
        return range();
    }

    public final String getValue() {
        return matcher.group();
    }

    // Group 0 is the whole match; a group that took no part reads "".
    public final List groupValues() {
        return new GroupValues(matcher);
    }

    // An empty match steps one character on, so the search always moves forward.
    public final RegexMatch next() {
        int nextIndex = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        return nextIndex <= input.length() ? find(matcher.pattern().matcher(input), nextIndex, input) : null;
    }
}
