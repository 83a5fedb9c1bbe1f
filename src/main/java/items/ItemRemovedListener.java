/*
 * Turns the saved form into a JSON body and sends it through Vault: a POST to the collection for a
 * new entry, or a PUT to the entry's path when one is edited. The response callback records or
 * drops the icon URL under the returned id, persists the map, toasts and reloads.
 */
package items;

import com.dorvitra.master.ui.tools.passwordmanager.PasswordManagerActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Consumer;

import E8.DimenUtils;
import E8.ToastType;
import passwords.PasswordEntry;
import passwords.PasswordFormData;
import passwords.Vault;

/** Case 22: PasswordManagerActivity's edit dialog saved; adds the entry (or changes the one edited), keeps its icon address and reloads. */
public final class ItemRemovedListener implements Consumer<PasswordFormData> {
    private final PasswordManagerActivity activity;
    private final PasswordEntry entry;

    public ItemRemovedListener(PasswordManagerActivity activity, int n, PasswordEntry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void accept(PasswordFormData form) {
        JSONObject body = new JSONObject();
        try {
            body.put("name", form.name).put("account", form.account).put("password", form.password).put("category", form.category).put("note", form.note);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // For example, editing entry 42 sends PUT /password-manager/passwords/42, while a null
        // entry sends POST to the bare path.
        Vault.send(activity, entry == null ? "POST" : "PUT", "/password-manager/passwords" + (entry == null ? "" : "/" + entry.id), body, data -> {
            // The key comes from the response rather than from entry, so a new entry is keyed by
            // its server id. optLong yields 0 when id is absent.
            String id = String.valueOf(((JSONObject) data).optLong("id"));
            // An empty icon URL removes any icon stored for this id.
            if (form.iconUrl.isEmpty()) activity.iconMap.remove(id);
            else activity.iconMap.put(id, form.iconUrl);
            try {
                activity.saveIconMap();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            DimenUtils.showToast(activity, "已保存", ToastType.SUCCESS);
            activity.reload();
        });
    }
}
