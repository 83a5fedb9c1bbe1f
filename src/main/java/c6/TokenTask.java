/*
 * Loads the theme list with a GET on the calling thread, then on the UI thread appends one theme
 * per returned entry to the activity's items and runs RecipeLoadTask case 24 to fetch a card;
 * without a code-200 list it toasts the server's message or a default instead.
 */
package c6;

import com.dorvitra.master.ui.tools.momentscopywriting.MomentsCopywritingActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import U2.RecipeLoadTask;
import api.ApiClient;
import widgets.ToastUtils;

/** 0: MomentsCopywritingActivity's themes (GET /moments/items with the token), then its card. */
public final class TokenTask implements Runnable {
    private final Object target;
    private final String token;
    private final int kind;

    public TokenTask(Object target, String token, int kind) {
        this.target = target;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        MomentsCopywritingActivity a = (MomentsCopywritingActivity) target;
        JSONObject res;
        try {
            res = ApiClient.request(0, "/moments/items", token);
        } catch (RuntimeException e) {
            // Only runtime exceptions are caught; the empty fallback has no code, so it takes the
            // failure toast.
            res = new JSONObject();
        }
        JSONObject answer = res;
        a.runOnUiThread(() -> {
            JSONArray list = answer.optInt("code") == 200 ? answer.optJSONArray("data") : null;
            if (list == null) {
                ToastUtils.show(a, answer.optString("message", "加载失败，请稍后重试"));
                return;
            }
            for (int i = 0; i < list.length(); i++) a.items.add(new StringUtils(list.optJSONObject(i).optString("id")));
            new RecipeLoadTask(24, a).run();
        });
    }
}
