/*
 * Only n 13 acts: the click removes the stored account matching the token from AccountStore, then
 * rebuilds SwitchAccountActivity's list. Other values do nothing, and of the account details only
 * the token is stored.
 */
package widgets;

import android.view.View;

import accounts.AccountStore;

import com.dorvitra.master.ui.settings.SwitchAccountActivity;

/** Click dispatcher: 13 removes a saved account (username, user id, token) from SwitchAccountActivity's list. */
public final class SaveClickListener implements View.OnClickListener {
    private final Object target;
    private final String token;
    private final int n;

    public SaveClickListener(Object target, String username, String userId, String token, int n) {
        this.target = target;
        this.token = token;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 13) {
            SwitchAccountActivity a = (SwitchAccountActivity) target;
            AccountStore.remove(a, token);
            a.refreshAccountList();
        }
    }
}
