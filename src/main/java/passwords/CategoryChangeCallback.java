package passwords;

import com.dorvitra.master.ui.tools.passwordmanager.PasswordManagerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Case 1: PasswordManagerActivity's category list changed in the edit dialog; saves it (moving the entries of a renamed one) and reloads. */
public final class CategoryChangeCallback {
    private final PasswordManagerActivity activity;

    public CategoryChangeCallback(PasswordManagerActivity activity, int n) {
        this.activity = activity;
    }

    /** from and to name a renamed category; both null otherwise. */
    public void changed(List<String> options, String from, String to) {
        JSONObject body = new JSONObject();
        try {
            body.put("categories", new JSONArray(options)).put("from", from).put("to", to);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Vault.send(activity, "PUT", "/password-manager/categories", body, data -> {
            if (from != null && from.equals(activity.selectedCategory)) activity.selectedCategory = to;
            activity.reload();
        });
    }
}
