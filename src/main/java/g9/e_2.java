package g9;

import java.util.regex.MatchResult;
import text.GroupValues;

// Kotlin's groupValues list.
public class e_2 extends GroupValues {
    public e_2(MatchResult match) {
        super(match);
    }
}
