package H4;

import com.dorvitra.master.ui.friend.AddFriendActivity;

import I2.SearchResult;
import api.ApiClient;
import prefs.PrefsStore;
import social.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** AddFriendActivity's search (case 5): GET /friend/search?keyword=, then the results are drawn (none on a failure). */
public final class SearchTask implements Runnable {
    private final AddFriendActivity activity;
    private final String keyword;
    private final int seq;

    public SearchTask(AddFriendActivity activity, int kind, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
        this.seq = activity.searchSeq;
    }

    @Override
    public void run() {
        List<SearchResult> results = new ArrayList<>();
        try {
            JSONArray data = ApiClient.request(0, "/friend/search?keyword=" + URLEncoder.encode(keyword, StandardCharsets.UTF_8),
                    PrefsStore.getString(activity, "flutter.auth_token")).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                results.add(new SearchResult(new UserInfo(o.getJSONObject("user")), o.optString("relation", "none")));
            }
        } catch (Exception ignored) {
        }
        activity.runOnUiThread(() -> {
            if (seq != activity.searchSeq) return;
            activity.searchResults = results;
            activity.searching = false;
            activity.renderResults();
        });
    }
}
