/*
 * Turns the friend-list JSON array into a list of Book objects, one for each usable entry.
 */
package social;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The friend list parser: GET /friend/list's [{user, group_id, remark}] as Books. */
public final class ButtonStyle {
    private ButtonStyle() {
    }

    public static List<Book> parseFriends(JSONArray array) {
        List<Book> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            // Entries that are not objects or have no user object are skipped. A missing group_id
            // becomes 0 and a missing remark becomes null.
            if (o != null && o.optJSONObject("user") != null) {
                out.add(new Book(new UserInfo(o.optJSONObject("user")), o.optLong("group_id"), o.optString("remark", null)));
            }
        }
        return out;
    }
}
