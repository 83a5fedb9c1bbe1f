/*
 * Fetches one quiz round for the activity's book and turns it into question objects. The caller
 * tells the two outcomes apart by the result's type: a List of SharedPrefsProvider on success, or
 * a String message on failure.
 */
package common;

import com.dorvitra.master.ui.tools.wordmemorize.WordQuizActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import api.ApiClient;

/**
 * 5: WordQuizActivity's question set: GET /words/books/{bookId}/quiz?count=10 with the token.
 * Gives the questions (a List of SharedPrefsProvider), or the message to show when it fails.
 */
public final class StoreBookLoader implements Function0 {
    private final String token;
    private final WordQuizActivity activity;

    public StoreBookLoader(String token, int n, WordQuizActivity activity) {
        this.token = token;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        try {
            JSONObject res = ApiClient.request(0, "/words/books/" + activity.bookId + "/quiz?count=10", token);
            // Any code other than 200 ends here, with the server's message, or with the fixed
            // fallback when the server sends none.
            if (res.optInt("code") != 200) return res.optString("message", "出题失败");
            JSONArray data = res.getJSONArray("data");
            List<SharedPrefsProvider> questions = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject q = data.getJSONObject(i);
                JSONArray opts = q.getJSONArray("options");
                List<String> options = new ArrayList<>();
                for (int k = 0; k < opts.length(); k++) options.add(opts.getString(k));
                // word, options and answer must be present or the whole round fails; a missing
                // example becomes "" and a missing is_new becomes false.
                questions.add(new SharedPrefsProvider(q.getString("word"), q.optString("example"), q.optBoolean("is_new"), options, q.getInt("answer")));
            }
            return questions;
        } catch (Exception e) {
            return "出题失败";
        }
    }
}
