package B4;

import com.dorvitra.master.ui.tools.accountbook.BookMembersActivity;

import U2.BookRepository;
import functions.Consumer;

/** 18: BookMembersActivity's permission change answered; on success the sent values are kept; the list is drawn again either way. */
public final class ListenerBinder implements Consumer {
    private final Boolean rec, edit, budget;
    private final BookMembersActivity a;

    public ListenerBinder(Boolean rec, BookMembersActivity a, Boolean edit, Boolean budget, int n) {
        this.rec = rec;
        this.a = a;
        this.edit = edit;
        this.budget = budget;
    }

    @Override
    public Object accept(Object value) {
        if (BookRepository.data(a, value) != null) {
            if (rec != null) a.canRecord = rec;
            if (edit != null) a.canEdit = edit;
            if (budget != null) a.canManageBudget = budget;
        }
        a.renderMembers();
        return null;
    }
}
