package wordpk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A word book from GET /words/books {id, name, count, custom}; builtInFlag 0 is a built-in book. */
public final class Book {
    public long id, wordCount;
    public String name;
    public int builtInFlag;

    public static List<Book> list(JSONArray array) {
        List<Book> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            Book b = new Book();
            b.id = o.optLong("id");
            b.name = o.optString("name");
            b.wordCount = o.optLong("count");
            b.builtInFlag = o.optInt("custom");
            out.add(b);
        }
        return out;
    }
}
