/*
 * Holds one account book read from a JSON object with the opt getters. A missing key gives an
 * empty string, 0 or false instead of throwing.
 */
package books;

import org.json.JSONObject;

/** An account book of the list at /account-books; role "owner" or "member". */
public final class AccountBook {
    public final String id, name, type, role, createdAt;
    public final int memberCount;
    public final boolean canRecord, canEdit, canManage;

    public AccountBook(JSONObject b) {
        id = b.optString("id");
        name = b.optString("name");
        type = b.optString("type");
        role = b.optString("role");
        createdAt = b.optString("created_at");
        memberCount = b.optInt("member_count");
        canRecord = b.optBoolean("can_record");
        canEdit = b.optBoolean("can_edit");
        canManage = b.optBoolean("can_manage");
    }
}
