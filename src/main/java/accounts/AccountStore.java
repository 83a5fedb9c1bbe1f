package accounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import drawables.DrawableUtils;
import prefs.PrefsStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The accounts signed in on this device, for switching between them: a JSON list in
 * "flutter.saved_accounts" of {token, username, avatar, phone, user_id}. "flutter.current_account_token"
 * names the one in use.
 */
public final class AccountStore {
    static final String KEY = "flutter.saved_accounts";
    static final String[] FIELDS = {"token", "username", "avatar", "phone", "user_id"};

    private AccountStore() {
    }

    public static List<Map<String, String>> getAccounts(Context context) {
        List<Map<String, String>> out = new ArrayList<>();
        JSONArray saved = saved(context);
        for (int i = 0; i < saved.length(); i++) {
            Map<String, String> account = new HashMap<>();
            for (String f : FIELDS) account.put(f, saved.optJSONObject(i).optString(f, null));
            out.add(account);
        }
        return out;
    }

    /** Saves the session in use (the flutter.* keys) in place of the same user's entry and marks it current. */
    public static void refresh(Context context) {
        SharedPreferences prefs = PrefsStore.prefs(context);
        JSONObject current = new JSONObject();
        try {
            for (String f : FIELDS) current.put(f, prefs.getString(f.equals("token") ? "flutter.auth_token" : "flutter." + f, null));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        JSONArray saved = without(context, "user_id", current.optString("user_id"));
        saved.put(current);
        prefs.edit().putString(KEY, saved.toString()).putString("flutter.current_account_token", current.optString("token")).apply();
    }

    /** Drops the saved account with this token. */
    public static void remove(Context context, String token) {
        PrefsStore.prefs(context).edit().putString(KEY, without(context, "token", token).toString()).apply();
    }

    /** The view in a rounded frame of color, with label above it. */
    public static ViewGroup wrapWithBadge(View view, String label, int color, float radiusDp) {
        LinearLayout frame = new LinearLayout(view.getContext());
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.setBackground(DrawableUtils.roundedBackground(frame, 0, (int) radiusDp, 2, color));
        TextView badge = new TextView(view.getContext());
        badge.setText(label);
        badge.setTextColor(color);
        frame.addView(badge);
        frame.addView(view);
        return frame;
    }

    static JSONArray saved(Context context) {
        try {
            return new JSONArray(PrefsStore.prefs(context).getString(KEY, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    static JSONArray without(Context context, String field, String value) {
        JSONArray out = new JSONArray();
        JSONArray saved = saved(context);
        for (int i = 0; i < saved.length(); i++) {
            if (!saved.optJSONObject(i).optString(field).equals(value)) out.put(saved.optJSONObject(i));
        }
        return out;
    }
}
