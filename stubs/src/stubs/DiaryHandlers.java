package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server: diary entries, kept per user.
 * POST /diary/delete {id} (Bearer token) deletes one of the user's entries; 404 when it has none
 * by that id. {@link #add} puts an entry in (the app has no screen that writes one).
 * GET /diary/list?page=&per_page=&weather=&movie=&music=&from= -> {data:[entry], current_page, last_page}: the
 * user's entries, newest date first, 20 a page. The app sends the keyword and the end date with their parameter names
 * emptied, so the keyword is what follows per_page's 20 (the app always sends 20) and the end date what follows
 * from's 10 characters; the keyword matches title or content, movie and music their titles. GET /diary/stats ->
 * {total, year, months[12]}: the user's entry count and this year's entries per month.
 */
public final class DiaryHandlers {
    /** Entry id -> id of the user who wrote it. */
    static final Map<String, Long> OWNERS = new ConcurrentHashMap<>();
    /** Entry id -> its fields (named as DiaryDetailActivity's extras). */
    static final Map<String, Map<String, Object>> ENTRIES = new ConcurrentHashMap<>();

    static void register(StubServer s) {
        s.on("POST", "/diary/delete", r -> {
            String id = String.valueOf(r.json().get("id"));
            if (!OWNERS.remove(id, r.user().id)) throw new StubServer.Fail(404, "日记不存在");
            return null;
        });
        s.on("GET", "/diary/list", r -> {
            Map<String, String> q = r.query;
            String per = q.getOrDefault("per_page", "20"), from = q.getOrDefault("from", "");
            String keyword = per.substring(2), to = from.length() > 10 ? from.substring(10) : "";
            from = from.length() > 10 ? from.substring(0, 10) : from;
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> e : mine(r.user().id)) {
                String date = text(e, "date");
                if ((text(e, "title") + text(e, "content")).contains(keyword) && text(e, "movie_title").contains(q.getOrDefault("movie", ""))
                        && text(e, "music_title").contains(q.getOrDefault("music", "")) && text(e, "weather").startsWith(q.getOrDefault("weather", ""))
                        && date.compareTo(from) >= 0 && (to.isEmpty() || date.compareTo(to) <= 0)) found.add(e);
            }
            int size = 20, page = Integer.parseInt(q.getOrDefault("page", "1"));
            int last = Math.max(1, (found.size() + size - 1) / size);
            return Json.of("data", found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size)),
                    "current_page", page, "last_page", last);
        });
        s.on("GET", "/diary/stats", r -> {
            int year = java.time.LocalDate.now().getYear();
            List<Integer> months = new ArrayList<>(java.util.Collections.nCopies(12, 0));
            List<Map<String, Object>> all = mine(r.user().id);
            for (Map<String, Object> e : all) {
                String date = text(e, "date");
                if (date.startsWith(year + "-")) months.set(Integer.parseInt(date.substring(5, 7)) - 1, months.get(Integer.parseInt(date.substring(5, 7)) - 1) + 1);
            }
            return Json.of("total", all.size(), "year", year, "months", months);
        });
    }

    static List<Map<String, Object>> mine(long user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Long> o : OWNERS.entrySet()) if (o.getValue() == user && ENTRIES.containsKey(o.getKey())) out.add(ENTRIES.get(o.getKey()));
        out.sort((a, b) -> text(b, "date").compareTo(text(a, "date")));
        return out;
    }

    static String text(Map<String, Object> e, String key) {
        return String.valueOf(e.getOrDefault(key, ""));
    }

    /** Puts in an entry of the user with its fields (id, date, title, content, weather, ...). */
    public static void add(StubServer s, String username, Map<String, Object> entry) {
        ENTRIES.put(String.valueOf(entry.get("id")), entry);
        add(s, username, String.valueOf(entry.get("id")));
    }

    public static void add(StubServer s, String username, String id) {
        for (Users.User u : s.users.all()) if (u.username.equals(username)) OWNERS.put(id, u.id);
    }

    public static boolean exists(String id) {
        return OWNERS.containsKey(id);
    }
}
