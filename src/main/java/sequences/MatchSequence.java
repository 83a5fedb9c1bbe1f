package sequences;

import java.util.Iterator;
import matching.MatchIterator;
import regex.RegexMatch;

// The matches of findAll: the first one, then each next().
public final class MatchSequence implements Iterable<RegexMatch> {
    public final RegexMatch first;

    public MatchSequence(RegexMatch first) {
        this.first = first;
    }

    @Override
    public Iterator<RegexMatch> iterator() {
        return new MatchIterator(this);
    }
}
