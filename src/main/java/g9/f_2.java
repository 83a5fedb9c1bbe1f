package g9;

import java.util.List;
import java.util.regex.Matcher;
import regex.RegexMatch;

// Kotlin's MatcherMatchResult; a() = groupValues.
public class f_2 extends RegexMatch {
    public f_2(Matcher matcher, CharSequence input) {
        super(matcher, input);
    }

    public final List a() {
        return new e_2(matcher);
    }
}
