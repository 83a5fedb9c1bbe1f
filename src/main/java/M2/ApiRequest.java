package M2;

import org.json.JSONArray;
import org.json.JSONObject;

import api.ApiClient;
import kotlin.jvm.functions.Function0;

/**
 * Background request of RecipeActivity's tabs (a Function0), answering the server's list: 4 the favourites,
 * 5 every recipe, 6 the cooking history, 8 the shopping list. A failed answer throws with the server's message.
 */
public final class ApiRequest implements Function0 {
    private final String token;
    private final int n;

    public ApiRequest(String token, int n) {
        this.token = token;
        this.n = n;
    }

    @Override
    public Object invoke() {
        String path = n == 4 ? "/recipe/favorites" : n == 5 ? "/recipe/list" : n == 6 ? "/recipe/history" : "/recipe/shopping-list";
        JSONObject res = ApiClient.request(0, path, token);
        if (res.optInt("code") != 200) throw new IllegalStateException(res.optString("message", "加载失败"));
        JSONArray data = res.optJSONArray("data");
        return data == null ? new JSONArray() : data;
    }
}
