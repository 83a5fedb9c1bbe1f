package api;

import org.json.JSONArray;
import org.json.JSONObject;

import X8.a_2;

/** Background request (a Function0) answering the server's list: 1 my account books (GET /account-books). A failed answer throws with the server's message. */
public final class ApiRequest implements a_2 {
    private final String token;

    public ApiRequest(String token, int n) {
        this.token = token;
    }

    @Override
    public Object a() {
        JSONObject res = ApiClient.request(0, "/account-books", token);
        if (res.optInt("code") != 200) throw new IllegalStateException(res.optString("message", "加载失败"));
        JSONArray data = res.optJSONArray("data");
        return data == null ? new JSONArray() : data;
    }
}
