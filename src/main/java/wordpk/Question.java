package wordpk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One PK question: the word, its phonetic (may be empty), the meanings to choose from and the right one's index. */
public final class Question {
    public String word, phonetic;
    public final ArrayList<String> options = new ArrayList<>();
    public int answer;

    public static List<Question> list(JSONArray array) {
        List<Question> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            Question q = new Question();
            q.word = o.optString("word");
            q.phonetic = o.optString("phonetic");
            JSONArray options = o.optJSONArray("options");
            for (int j = 0; options != null && j < options.length(); j++) q.options.add(options.optString(j));
            q.answer = o.optInt("answer");
            out.add(q);
        }
        return out;
    }
}
