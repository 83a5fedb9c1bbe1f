package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the app's server: the wage tool's log, per signed-in user.
 * GET /worklog -> {config {salary, days, shift_start, shift_end}, records [...]}; PUT /worklog/config
 * sets fields of the config; POST /worklog/records stores a settled day and answers it with its id.
 */
final class WorkLogHandlers {
    final Map<Long, Map<String, Object>> configs = new ConcurrentHashMap<>();
    final Map<Long, List<Map<String, Object>>> records = new ConcurrentHashMap<>();
    final AtomicLong ids = new AtomicLong();

    static void register(StubServer s) {
        WorkLogHandlers h = new WorkLogHandlers();
        s.on("GET", "/worklog", r -> {
            long me = r.user().id;
            return Json.of("config", h.config(me), "records", h.records.getOrDefault(me, new ArrayList<>()));
        });
        s.on("PUT", "/worklog/config", r -> {
            Map<String, Object> config = h.config(r.user().id);
            config.putAll(r.json());
            return config;
        });
        s.on("POST", "/worklog/records", r -> {
            Map<String, Object> rec = r.json();
            if (!(rec.get("start_millis") instanceof Number) || !(rec.get("end_millis") instanceof Number))
                throw new StubServer.Fail(400, "班次时间无效");
            rec.put("id", h.ids.incrementAndGet());
            h.records.computeIfAbsent(r.user().id, k -> new ArrayList<>()).add(rec);
            return rec;
        });
    }

    Map<String, Object> config(long owner) {
        return configs.computeIfAbsent(owner, k -> Json.of("salary", 0L, "days", 22L, "shift_start", "09:00", "shift_end", "18:00"));
    }
}
