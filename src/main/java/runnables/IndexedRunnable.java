/*
 * Asks the IP risk endpoint about one address off the UI thread. It then hands either the data
 * object or an error message to IpRiskQueryActivity on the UI thread, ends its loading state and
 * redraws it.
 */
package runnables;

import com.dorvitra.master.ui.tools.ipriskquery.IpRiskQueryActivity;

import org.json.JSONObject;

import feeds.Feed;

/** 11: IpRiskQueryActivity's query of the stand-in /ip/risk?ip= (empty ip = the caller's address), then renderContent. */
public final class IndexedRunnable implements Runnable {
    private final String value;
    private final int kind;
    private final Object target;

    public IndexedRunnable(String value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        IpRiskQueryActivity a = (IpRiskQueryActivity) target;
        JSONObject result = null;
        String error = "";
        try {
            // The address is URL-encoded. An empty value sends an empty ip parameter.
            JSONObject res = new JSONObject(Feed.get(a.httpClient, "/ip/risk?ip=" + java.net.URLEncoder.encode(value, "UTF-8")));
            // Only a code of 200 yields data. Otherwise the server's message is used, or the
            // default text when there is none.
            if (res.optInt("code") == 200) result = res.getJSONObject("data");
            else error = res.optString("message", "查询失败");
        } catch (Exception e) {
            error = "查询失败：" + e.getMessage();
        }
        JSONObject shown = result;
        String message = error;
        a.runOnUiThread(() -> {
            // Only the newest query may write its result. An older run that finishes late is
            // dropped, so it can't overwrite a newer answer or end loading early.
            if (a.latestQuery != this) return;
            a.result = shown;
            a.errorMessage = message;
            a.loading = false;
            a.renderContent();
        });
    }
}
