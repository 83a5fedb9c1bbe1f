/*
 * Walks a MatchSequence as a Java Iterator, starting at its first match and following each match's
 * next() link until it yields null.
 */
package matching;

import java.util.Iterator;
import regex.RegexMatch;
import sequences.MatchSequence;

public final class MatchIterator implements Iterator<RegexMatch> {
    private RegexMatch nextMatch;

    public MatchIterator(MatchSequence sequence) {
        nextMatch = sequence.first;
    }

    @Override
    public boolean hasNext() {
        return nextMatch != null;
    }

    @Override
    public RegexMatch next() {
        RegexMatch match = nextMatch;
        // Once the iterator is used up, it throws NoSuchElementException as the Iterator contract
        // requires, instead of returning null.
        if (match == null) {
            throw new java.util.NoSuchElementException();
        }
        // Advances before returning, so hasNext afterwards tells whether the returned match has a
        // successor.
        nextMatch = match.next();
        return match;
    }
}
