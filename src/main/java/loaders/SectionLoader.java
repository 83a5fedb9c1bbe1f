/*
 * Loads one guide tab's sections from the API on a worker thread, turning each section's blocks
 * into type and value pairs. It then hands the result to BeginnerGuideActivity on the UI thread.
 */
package loaders;

import android.net.Uri;

import api.ApiClient;

import com.dorvitra.master.ui.profile.BeginnerGuideActivity;

import guide.Book;
import guide.GuideSection;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Background task: 8 loads one BeginnerGuideActivity tab's steps (GET /guide/sections?key=) into its cache. */
public final class SectionLoader implements Runnable {
    private final String key;
    private final BeginnerGuideActivity activity;

    public SectionLoader(String key, int n, BeginnerGuideActivity activity) {
        this.key = key;
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<GuideSection> sections = new ArrayList<>();
        String error = null;
        try {
            // Uri.encode percent-escapes the key so that it stays a single query value.
            JSONObject res = ApiClient.request(0, "/guide/sections?key=" + Uri.encode(key), null);
            JSONArray a = res.optJSONArray("data");
            // A response without a data array uses the server's message as the error, or a
            // fallback text if there is none.
            if (a == null) error = res.optString("message", "加载失败");
            for (int i = 0; a != null && i < a.length(); i++) {
                GuideSection s = new GuideSection();
                JSONArray blocks = a.getJSONObject(i).optJSONArray("blocks");
                for (int k = 0; blocks != null && k < blocks.length(); k++) {
                    s.blocks.add(new Book(blocks.getJSONObject(k).optString("type"), blocks.getJSONObject(k).optString("value")));
                }
                sections.add(s);
            }
        } catch (Exception e) {
            // Any exception replaces the error with a generic network message, so no partly parsed
            // sections are cached.
            error = "网络连接失败，请稍后重试";
        }
        String shownError = error;
        activity.runOnUiThread(() -> {
            // Only an error-free load is cached, so a failed tab is fetched again next time.
            // sectionError is always overwritten, which clears an earlier error after a success.
            if (shownError == null) activity.contentCache.put(key, sections);
            activity.sectionError = shownError;
            activity.renderContent();
        });
    }
}
