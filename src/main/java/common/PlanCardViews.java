/*
 * Fetches a skin's detail JSON on the calling thread, then passes the result or the error text to
 * the screen on its UI thread. There the loading flag is cleared and the screen redraws either
 * way. run ignores n and does the same work for every case.
 */
package common;

import com.dorvitra.master.ui.tools.wzrylestskins.WzrySkinDetailActivity;

import org.json.JSONObject;

import java.net.URLEncoder;

import calls.HttpCall;
import k9.Response;
import r1.HttpRequestBuilder;

/** Background work by case: 11 loads WzrySkinDetailActivity's detail of its skin (the address is hidden), then the screen redraws. */
public final class PlanCardViews implements Runnable {
    private final int n;
    private final Object target;

    public PlanCardViews(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        WzrySkinDetailActivity a = (WzrySkinDetailActivity) target;
        JSONObject detail = null;
        String error = "";
        try {
            // The skin title is URL-encoded before it is appended, so spaces and non-ASCII
            // characters in a title keep the query valid.
            String url = WzrySkinDetailActivity.DECODED_TEXT + URLEncoder.encode(a.skin.optString("title"), "UTF-8");
            try (Response response = HttpCall.execute(a.httpClient, a.httpClient, new HttpRequestBuilder().url(url).get().build(), false)) {
                // A non-2xx status is turned into an exception so it takes the same error path as
                // network and JSON failures.
                if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code);
                detail = new JSONObject(response.body.string());
            }
        } catch (Exception e) {
            error = "加载失败：" + e.getMessage();
        }
        // Copied into effectively final locals because the UI lambda below captures them.
        JSONObject loaded = detail;
        String message = error;
        a.runOnUiThread(() -> {
            // A failed load keeps any detail already shown and only sets the message; after a
            // success the message is the empty string.
            if (loaded != null) a.detail = loaded;
            a.loading = false;
            a.errorMessage = message;
            a.render();
        });
    }
}
