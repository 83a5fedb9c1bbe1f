/*
 * Fetches the skin list from WzryLatestSkinActivity.isDark on the calling thread and accepts
 * either a bare JSON array or an object whose data field holds one. On the UI thread it then fills
 * a.lightDivider with the entries, sets a.lightButton to false, stores the error text in
 * a.lightButtonBackground and calls render.
 */
package A;

import com.dorvitra.master.ui.tools.wzrylestskins.WzryLatestSkinActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import calls.HttpCall;
import k9.Response;
import r1.HttpRequestBuilder;

/** Background work by case: 10 loads WzryLatestSkinActivity's skin list (its address is hidden), then the screen redraws. */
public final class DispatchRunnable implements Runnable {
    private final int n;
    private final Object target;

    public DispatchRunnable(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        WzryLatestSkinActivity a = (WzryLatestSkinActivity) target;
        JSONArray list = null;
        String error = "";
        // try-with-resources closes the response on success and on every failure path.
        try (Response response = HttpCall.execute(a.httpClient, a.httpClient, new HttpRequestBuilder().url(WzryLatestSkinActivity.isDark).get().build(), false)) {
            if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code);
            String text = response.body.string().trim();
            // Example: "[{...}]" is parsed directly, while "{\"data\":[...]}" yields its array; an
            // object without data throws and becomes the error text.
            list = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).getJSONArray("data");
        } catch (Exception e) {
            error = "加载失败：" + e.getMessage();
        }
        // Copied into effectively final locals so the UI lambda can read them; error stays "" on
        // success.
        JSONArray skins = list;
        String message = error;
        a.runOnUiThread(() -> {
            a.lightDivider.clear();
            // After a failure skins is null, so the list ends up empty and only the message
            // remains.
            for (int i = 0; skins != null && i < skins.length(); i++) {
                // Entries that are not JSON objects are skipped.
                if (skins.optJSONObject(i) != null) a.lightDivider.add(skins.optJSONObject(i));
            }
            a.lightButton = false;
            a.lightButtonBackground = message;
            a.render();
        });
    }
}
