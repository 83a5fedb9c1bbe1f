/*
 * Handles two controls on the password manager's bar, chosen by n. Code 7 stores the category
 * passed as arg and refilters, and code 6 opens a two-item menu. Other codes do nothing.
 */
package clicks;

import android.app.AlertDialog;
import android.view.View;

import com.dorvitra.master.ui.tools.passwordmanager.PasswordManagerActivity;

import org.json.JSONObject;

import passwords.Vault;

/** PasswordManagerActivity's bar: case 7 picks the category tab, case 6 opens the more menu (刷新, 锁定). */
public final class BookClickListener implements View.OnClickListener {
    private final PasswordManagerActivity activity;
    private final int n;
    private final Object arg;

    public BookClickListener(PasswordManagerActivity activity, int n, Object arg) {
        this.activity = activity;
        this.n = n;
        this.arg = arg;
    }

    @Override
    public void onClick(View v) {
        if (n == 7) {
            activity.selectedCategory = (String) arg;
            activity.filterCats();
        } else if (n == 6) {
            // Item 0 just reloads. Item 1 posts an empty JSON body to the lock endpoint and
            // reloads once the Vault callback delivers its data.
            new AlertDialog.Builder(activity).setItems(new String[]{"刷新", "锁定"}, (d, which) -> {
                if (which == 0) activity.reload();
                else Vault.send(activity, "POST", "/password-manager/lock", new JSONObject(), data -> activity.reload());
            }).show();
        }
    }
}
