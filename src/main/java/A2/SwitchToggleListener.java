package A2;

import B2.PrivacyConfig;

import com.dorvitra.master.ui.settings.AccountSecurityActivity;

import functions.Callback;
import kotlin.jvm.functions.Function0;

/**
 * Switch rows: 5 flips an AccountSecurityActivity feature switch (PrivacyConfig) and redraws the screen;
 * 7 (as a Function0, in the background) sends RecipeActivity's favourite on/off to the server and answers its reply.
 */
public final class SwitchToggleListener implements Callback, Function0 {
    private final boolean current;
    private final Object target;
    private final String key;
    private final int n;

    public SwitchToggleListener(boolean current, Object target, String key, int n) {
        this.current = current;
        this.target = target;
        this.key = key;
        this.n = n;
    }

    public SwitchToggleListener(String token, W6.RecipeDetail item, boolean willFav, int n) {
        this(willFav, item, token, n);
    }

    @Override
    public Object invoke() {
        if (n == 7) {
            try {
                return api.ApiClient.post("/recipe/favorite", key, new org.json.JSONObject().put("recipe_id", ((W6.RecipeDetail) target).id).put("favorite", current));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        if (n == 5) {
            AccountSecurityActivity activity = (AccountSecurityActivity) target;
            PrivacyConfig.set(activity, key, !current);
            activity.rebuildContent();
        }
        return null;
    }
}
