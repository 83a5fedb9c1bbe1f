/*
 * Fetches the vault with a synchronous Vault.call inside run(), then applies the answer through
 * runOnUiThread. On success it replaces the locked flag, the entries and the categories. On
 * failure it shows an error toast. Either way it clears loading and refilters.
 */
package passwords;

import com.dorvitra.master.ui.tools.passwordmanager.PasswordManagerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import E8.DimenUtils;
import E8.ToastType;

/** Loads PasswordManagerActivity's vault (case 0 on opening, 2 on reload) and hands it to the screen. */
public final class StringUtils implements Runnable {
    private final PasswordManagerActivity activity;

    public StringUtils(PasswordManagerActivity activity, int n) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JSONObject res = Vault.call(activity, "GET", "/password-manager/passwords", null);
        activity.runOnUiThread(() -> {
            activity.loading = false;
            // Success needs both a code of 200 and a data object. A null res gets the
            // connection-failure text; otherwise the server's message is shown, or a fallback
            // text.
            JSONObject data = res != null && res.optInt("code") == 200 ? res.optJSONObject("data") : null;
            if (data == null) {
                DimenUtils.showToast(activity, res == null ? "网络连接失败" : res.optString("message", "加载失败"), ToastType.ERROR);
            } else {
                activity.locked = data.optBoolean("locked");
                activity.allEntries.clear();
                JSONArray list = data.optJSONArray("passwords");
                for (int i = 0; list != null && i < list.length(); i++) activity.allEntries.add(new PasswordEntry(list.optJSONObject(i)));
                activity.categories.clear();
                activity.categorySet.clear();
                JSONArray cats = data.optJSONArray("categories");
                for (int i = 0; cats != null && i < cats.length(); i++) {
                    // A name goes into categories only when categorySet.add returns true. This
                    // keeps both collections in step and in the server's order.
                    if (activity.categorySet.add(cats.optString(i))) activity.categories.add(cats.optString(i));
                }
            }
            // This also runs after a failure, so the list is refiltered from whatever entries were
            // already held.
            activity.filterCats();
        });
    }
}
