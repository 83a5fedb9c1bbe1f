package j4;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** An exam paper from the server: id, subject (1 or 4), duration in seconds, questions. */
public final class ExamPaper {
    public final long id;
    public final int subject;
    public final long duration;
    public final ArrayList<Question> questions = new ArrayList<>();

    public ExamPaper(JSONObject o) {
        id = o.optLong("id");
        subject = o.optInt("subject", 1);
        duration = o.optLong("duration");
        JSONArray list = o.optJSONArray("questions");
        for (int i = 0; list != null && i < list.length(); i++) questions.add(new Question(list.optJSONObject(i)));
    }
}
