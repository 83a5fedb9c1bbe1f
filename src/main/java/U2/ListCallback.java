/*
 * Routes BookMembersActivity's results by n. Case 2 unwraps the members envelope through
 * BookRepository.data, fills the activity's member list and permission flags, then calls
 * renderMembers. Cases 3 to 5 pass the toggled Boolean to refreshBook in the one slot that matches
 * the permission and leave the other two null.
 */
package U2;

import com.dorvitra.master.ui.tools.accountbook.BookMembersActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import functions.Consumer;

/**
 * BookMembersActivity: 2 the members answer loaded (members, admin flag, permissions; then drawn);
 * 3 / 4 / 5 a toggle of 可记账 / 可编辑记录 / 可管理分类与预算 changed, sent to the server.
 */
public final class ListCallback implements Consumer {
    private final BookMembersActivity a;
    private final int n;

    public ListCallback(BookMembersActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object accept(Object value) {
        switch (n) {
            case 2:
                JSONObject d = (JSONObject) BookRepository.data(a, value);
                // data returns null only after it has already shown an error toast, so a failed
                // load leaves the earlier members and flags as they were.
                if (d == null) return null;
                a.members.clear();
                JSONArray list = d.optJSONArray("members");
                // The null check sits in the loop condition, so a missing members array yields an
                // empty list instead of an exception.
                for (int i = 0; list != null && i < list.length(); i++) a.members.add(new MemberInfo(list.optJSONObject(i)));
                a.isAdmin = d.optBoolean("is_admin");
                a.canRecord = d.optBoolean("can_record");
                a.canEdit = d.optBoolean("can_edit");
                a.canManageBudget = d.optBoolean("can_manage");
                a.renderMembers();
                break;
            case 3: BookMembersActivity.refreshBook(a, (Boolean) value, null, null, 6); break;
            case 4: BookMembersActivity.refreshBook(a, null, (Boolean) value, null, 5); break;
            case 5: BookMembersActivity.refreshBook(a, null, null, (Boolean) value, 3); break;
        }
        return null;
    }
}
