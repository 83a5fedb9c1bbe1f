/*
 * Fetches the hero list with a blocking HTTP call off the main thread, then swaps the result into
 * WzryHeroArchiveActivity on the UI thread. A network or parse failure gives an error message
 * instead of a list. The screen is redrawn in either case.
 */
package loaders;

import com.dorvitra.master.ui.tools.wzryheroarchive.WzryHeroArchiveActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import k9.Response;
import o9.RealCall;
import r1.HttpRequestBuilder;

/** Background load by case: 18 WzryHeroArchiveActivity's hero list (at its hidden base address) into heroes, then the list redraws. */
public final class HeroLoader implements Runnable {
    private final int n;
    private final Object target;

    public HeroLoader(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        WzryHeroArchiveActivity a = (WzryHeroArchiveActivity) target;
        JSONArray list = null;
        String error = "";
        try (Response response = new RealCall(a.httpClient, new HttpRequestBuilder().url(WzryHeroArchiveActivity.baseUrl).get().build(), false).execute()) {
            // A non-success status is thrown so that it reaches the same catch as network and
            // parse errors, with the status code in the message.
            if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code);
            String text = response.body.string().trim();
            // Accepts either a bare JSON array or an object whose data field holds the array.
            list = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).getJSONArray("data");
        } catch (Exception e) {
            error = "加载失败：" + e.getMessage();
        }
        JSONArray heroes = list;
        String message = error;
        a.runOnUiThread(() -> {
            a.heroes.clear();
            for (int i = 0; heroes != null && i < heroes.length(); i++) {
                // Elements that are not objects are skipped. A null list leaves heroes empty.
                if (heroes.optJSONObject(i) != null) a.heroes.add(heroes.optJSONObject(i));
            }
            a.loading = false;
            a.errorMessage = message;
            a.refreshList();
        });
    }
}
