/*
 * Keeps each user's schools and lesson records in shared in-memory lists tagged with an owner id,
 * with one counter giving ids to both. Listing records and the summary both go through inRange,
 * which keeps the caller's records whose school_id text equals the query's and whose date string
 * sorts between start and end inclusive.
 */
package stubs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the app's server: the teacher's lesson-hours book, per signed-in user.
 * GET /teacher/schools -> [{id, name}]; POST /teacher/schools {name}. GET /teacher/records
 * ?school_id=&start=&end= -> [{id, school_id, date, hours, amount, note, status}] (dates inclusive);
 * POST /teacher/records {school_id, date, hours, amount, note}; GET /teacher/summary with the same
 * query -> {start, end, count, hours, amount, days} over the active records in range.
 */
final class TeacherHoursHandlers {
    final List<Map<String, Object>> schools = new ArrayList<>();
    final List<Map<String, Object>> records = new ArrayList<>();
    final AtomicLong ids = new AtomicLong();

    static void register(StubServer s) {
        TeacherHoursHandlers h = new TeacherHoursHandlers();
        s.on("GET", "/teacher/schools", r -> h.mine(h.schools, r.user().id));
        s.on("POST", "/teacher/schools", r -> {
            Object name = r.json().get("name");
            if (name == null || String.valueOf(name).trim().isEmpty()) throw new StubServer.Fail(400, "请输入学校名称");
            return h.add(h.schools, r.user().id, Json.of("id", h.ids.incrementAndGet(), "name", String.valueOf(name).trim()));
        });
        s.on("GET", "/teacher/records", r -> h.inRange(r));
        s.on("POST", "/teacher/records", r -> {
            Map<String, Object> in = r.json();
            if (!String.valueOf(in.get("date")).matches("\\d{4}-\\d{2}-\\d{2}") || !(in.get("hours") instanceof Number))
                throw new StubServer.Fail(400, "日期或课时无效");
            return h.add(h.records, r.user().id, Json.of("id", h.ids.incrementAndGet(), "school_id", in.getOrDefault("school_id", 0L),
                    "date", in.get("date"), "hours", in.get("hours"), "amount", in.getOrDefault("amount", 0L),
                    "note", in.getOrDefault("note", ""), "status", "active"));
        });
        s.on("GET", "/teacher/summary", r -> {
            double hours = 0, amount = 0;
            Set<Object> days = new HashSet<>();
            int count = 0;
            for (Map<String, Object> rec : h.inRange(r)) {
                if (!"active".equals(rec.get("status"))) continue;
                count++;
                hours += ((Number) rec.get("hours")).doubleValue();
                amount += ((Number) rec.get("amount")).doubleValue();
                days.add(rec.get("date"));
            }
            return Json.of("start", r.query.get("start"), "end", r.query.get("end"), "count", count, "hours", hours,
                    "amount", amount, "days", days.size());
        });
    }

    synchronized Map<String, Object> add(List<Map<String, Object>> list, long owner, Map<String, Object> item) {
        item.put("owner", owner);
        list.add(item);
        return item;
    }

    synchronized List<Map<String, Object>> mine(List<Map<String, Object>> list, long owner) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : list) if (item.get("owner").equals(owner)) out.add(item);
        return out;
    }

    List<Map<String, Object>> inRange(StubServer.Req r) {
        String school = r.query.getOrDefault("school_id", "0"), start = r.query.get("start"), end = r.query.get("end");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rec : mine(records, r.user().id)) {
            String date = (String) rec.get("date");
            if (String.valueOf(rec.get("school_id")).equals(school) && date.compareTo(start) >= 0 && date.compareTo(end) <= 0) out.add(rec);
        }
        return out;
    }
}
