/*
 * Receives the result of BookMembersActivity's member request and, unless BookRepository.data
 * yields null for it, drops the member with the stored id and re-renders.
 */
package P2;

import com.dorvitra.master.ui.tools.accountbook.BookMembersActivity;

import U2.BookRepository;
import functions.Consumer;

/** 1: BookMembersActivity's member removed (or invitation withdrawn); the member leaves the list. */
public final class SendRequestCallback implements Consumer {
    private final BookMembersActivity a;
    private final long memberId;

    public SendRequestCallback(BookMembersActivity a, long memberId, int n) {
        this.a = a;
        this.memberId = memberId;
    }

    @Override
    public Object accept(Object value) {
        if (BookRepository.data(a, value) == null) return null;
        // Every member whose id equals memberId is removed; if none matches, the list is
        // unchanged.
        a.members.removeIf(m -> m.id == memberId);
        a.renderMembers();
        return null;
    }
}
