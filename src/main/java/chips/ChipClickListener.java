/*
 * One click listener class shared by several screens. n picks the case, and target and arg are
 * cast to that case's activity and value, so a mismatched pair throws ClassCastException when
 * clicked. Other values of n do nothing.
 */
package chips;

import android.view.View;

import com.dorvitra.master.ui.settings.SwitchAccountActivity;
import com.dorvitra.master.ui.tools.hextorgb.HexToRgbActivity;

import java.util.Map;

import prefs.PrefsStore;

/**
 * Chip click dispatcher: 1 adds -1 (minus button) or +1 to a ScoreboardActivity team; 9 applies a preset colour in HexToRgbActivity; 7 switches SwitchAccountActivity
 * to a saved account (its session becomes the one in use, then its user info is reloaded).
 */
public final class ChipClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;
    private final Object arg;
    private boolean minus;

    public ChipClickListener(Object target, int n, Object arg) {
        this.target = target;
        this.n = n;
        this.arg = arg;
    }

    /**
     * The team index is stored as the boxed arg, and minus chooses -1 over +1.
     */
    public ChipClickListener(boolean minus, Object target, int team, int n) {
        this(target, n, team);
        this.minus = minus;
    }

    @Override
    public void onClick(View v) {
        if (n == 1) {
            ((com.dorvitra.master.ui.tools.scoreboard.ScoreboardActivity) target).addScore((Integer) arg, minus ? -1 : 1);
        } else if (n == 9) {
            ((HexToRgbActivity) target).applyColorText((String) arg);
        } else if (n == 7) {
            SwitchAccountActivity a = (SwitchAccountActivity) target;
            Map<?, ?> account = (Map<?, ?>) arg;
            String token = (String) account.get("token");
            // Writes the token under both the auth key and the current-account key, along with the
            // account's profile fields. A field missing from the map is stored as null, which
            // SharedPreferences treats as a removal. apply writes asynchronously.
            PrefsStore.prefs(a).edit().putString("flutter.auth_token", token).putString("flutter.current_account_token", token)
                    .putString("flutter.username", (String) account.get("username")).putString("flutter.avatar", (String) account.get("avatar"))
                    .putString("flutter.phone", (String) account.get("phone")).putString("flutter.user_id", (String) account.get("user_id")).apply();
            // loadUserInfo runs off the UI thread, and refreshAccountList is then posted back to
            // it, so the list is rebuilt only after the user info call returns.
            new Thread(() -> {
                a.loadUserInfo(token);
                a.runOnUiThread(a::refreshAccountList);
            }).start();
        }
    }
}
