package passwords;

import org.json.JSONObject;

/** One saved password of the password manager, as the server keeps it. */
public final class PasswordEntry {
    public final long id;
    public final String name, account, password, category, note;

    public PasswordEntry(JSONObject o) {
        id = o.optLong("id");
        name = o.optString("name");
        account = o.optString("account");
        password = o.optString("password");
        category = o.optString("category");
        note = o.optString("note");
    }
}
