/*
 * Loads the futures categories off the UI thread and hands them to FuturesPriceQueryActivity.
 * fetch makes a blocking GET and unwraps the code-200 envelope. run turns each category into a
 * FuturesCategory with its sub-category names. Then, on the UI thread, it either shows an error or
 * stores the list, defaults the selection and calls refresh.
 */
package z4;

import com.dorvitra.master.ui.tools.futurespricequery.FuturesPriceQueryActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import api.ApiClient;

/** 4: FuturesPriceQueryActivity's categories from GET /futures/categories; the first is selected and its quotes load. */
public final class ActivityTask implements Runnable {
    private final FuturesPriceQueryActivity a;

    public ActivityTask(FuturesPriceQueryActivity a, int n) {
        this.a = a;
    }

    /** GETs path with the screen's client; the envelope's data, or null on any failure. */
    public static JSONObject fetch(FuturesPriceQueryActivity a, String path) {
        // execute blocks the calling thread, so fetch belongs on a background thread.
        // Try-with-resources closes the response on every path.
        try (okhttp3.Response r = a.httpClient.ok.newCall(new okhttp3.Request.Builder().url(ApiClient.resolve(path)).build()).execute()) {
            JSONObject body = new JSONObject(r.body().string());
            // A code other than 200, bad JSON or a network error all yield null.
            return body.optInt("code") == 200 ? body.optJSONObject("data") : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void run() {
        JSONObject data = fetch(a, "/futures/categories");
        ArrayList<FuturesCategory> list = new ArrayList<>();
        // Null data or a missing array leaves the list empty, which the UI step treats as an
        // error.
        JSONArray cats = data == null ? null : data.optJSONArray("categories");
        for (int i = 0; cats != null && i < cats.length(); i++) {
            JSONObject c = cats.optJSONObject(i);
            ArrayList<String> subs = new ArrayList<>();
            JSONArray s = c.optJSONArray("subCategories");
            for (int j = 0; s != null && j < s.length(); j++) subs.add(s.optString(j));
            list.add(new FuturesCategory(c.optString("name"), subs));
        }
        a.runOnUiThread(() -> {
            a.loadingCategories = false;
            if (list.isEmpty()) {
                // An empty list after a null fetch reports a network failure. After a successful
                // fetch, it means the server listed no categories.
                a.errorMessage = data == null ? "加载失败，请检查网络后重试" : "暂无期货分类";
                a.rebuildUi();
                return;
            }
            a.categories = list;
            // A selection already made is kept. Only a null selection defaults to the first
            // category's name.
            if (a.selectedCategory == null) a.selectedCategory = list.get(0).name;
            a.refresh();
        });
    }
}
