package text;

import java.util.AbstractList;
import java.util.regex.MatchResult;

// The group values of a match: index 0 is the whole match, a group that took no part is "".
public class GroupValues extends AbstractList<String> {
    private final MatchResult match;

    public GroupValues(MatchResult match) {
        this.match = match;
    }

    @Override
    public String get(int index) {
        String group = match.group(index);
        return group != null ? group : "";
    }

    @Override
    public int size() {
        return match.groupCount() + 1;
    }
}
