package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the app's server: the personal calendar's memorials, per user.
 * GET /calendar/memorials -> [{id, label, date, yearly}] (oldest first); POST /calendar/memorials
 * {label, date yyyy-MM-dd, yearly} adds one; POST /calendar/memorials/{id} replaces it and
 * /calendar/memorials/{id}/delete removes it.
 */
final class CalendarHandlers {
    static void register(StubServer s) {
        Map<Long, Map<String, Object>> memorials = new ConcurrentHashMap<>();
        AtomicLong ids = new AtomicLong();
        s.on("GET", "/calendar/memorials", r -> {
            long user = r.user().id;
            List<Object> out = new ArrayList<>();
            for (long id : new java.util.TreeSet<>(memorials.keySet())) {
                Map<String, Object> m = memorials.get(id);
                if (m != null && m.get("owner").equals(user)) out.add(Json.of("id", id, "label", m.get("label"), "date", m.get("date"), "yearly", m.get("yearly")));
            }
            return out;
        });
        s.on("POST", "/calendar/memorials", r -> {
            long id = ids.incrementAndGet();
            memorials.put(id, memorial(r.json(), r.user().id));
            return Json.of("id", id);
        });
        s.on("POST", "/calendar/memorials/*", r -> {
            String[] parts = r.path.split("/");
            long id = Long.parseLong(parts[3]);
            Map<String, Object> old = memorials.get(id);
            if (old == null || !old.get("owner").equals(r.user().id)) throw new StubServer.Fail(404, "纪念日不存在");
            if (parts.length > 4 && parts[4].equals("delete")) memorials.remove(id);
            else memorials.put(id, memorial(r.json(), r.user().id));
            return null;
        });
    }

    static Map<String, Object> memorial(Map<String, Object> in, long owner) {
        Object label = in.get("label"), date = in.get("date");
        if (label == null || String.valueOf(label).trim().isEmpty()) throw new StubServer.Fail(400, "请输入纪念日名称");
        if (date == null || !String.valueOf(date).matches("\\d{4}-\\d{2}-\\d{2}")) throw new StubServer.Fail(400, "日期不正确");
        return Json.of("owner", owner, "label", String.valueOf(label).trim(), "date", date, "yearly", Boolean.TRUE.equals(in.get("yearly")));
    }
}
