package api;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function0;

/**
 * Background request (a Function0) answering the server's list: 1 my account books (GET /account-books);
 * 16 WordPkActivity's word books (GET /words/books) as wordpk.Book. A failed answer throws with the server's message.
 */
public final class ApiRequest implements Function0, functions.Callback {
    private final String token;
    private final int n;

    public ApiRequest(String token, int n) {
        this.token = token;
        this.n = n;
    }

    @Override
    public Object invoke() {
        return n == 16 ? wordpk.Book.list((JSONArray) wordpk.Match.call(ApiClient.request(0, "/words/books", token))) : a();
    }

    public Object a() {
        JSONObject res = ApiClient.request(0, "/account-books", token);
        if (res.optInt("code") != 200) throw new IllegalStateException(res.optString("message", "加载失败"));
        JSONArray data = res.optJSONArray("data");
        return data == null ? new JSONArray() : data;
    }
}
