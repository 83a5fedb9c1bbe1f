/*
 * Kotlin function object that yields the replacement string for each match of a rule; only kind 1
 * bypasses expansion, so any other kind is treated as the regex form.
 */
package u3;

import kotlin.jvm.functions.Function1;
import java.util.List;
import regex.RegexMatch;

/** The replacement of one rule for each match: 0 regex ($n names a group, \ quotes the next character), 1 literal. */
public final class ChmBook implements Function1 {
    private final BenefitRow rule;
    private final int kind;

    public ChmBook(BenefitRow rule, int kind) {
        this.rule = rule;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object match) {
        String r = rule.replacement;
        if (kind == 1) return r;
        List groups = ((RegexMatch) match).groupValues();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < r.length(); i++) {
            char c = r.charAt(i);
            // A backslash at the very end has no following character and is kept as it is.
            if (c == '\\' && i + 1 < r.length()) {
                sb.append(r.charAt(++i));
            } else if (c == '$' && i + 1 < r.length() && Character.isDigit(r.charAt(i + 1))) {
                // Only one digit is read, so "$12" gives group 1 followed by a literal 2.
                sb.append(groups.get(r.charAt(++i) - '0'));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
