package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the app's server: the work-hour / piece-rate book (工时计件) of the
 * signed-in user. GET /salary/companies -> {companies [{id, name}]} (a new user has one, 默认公司);
 * GET /salary/records?company_id= -> {records [...]}, the company's records; POST /salary/records
 * stores a record {company_id, date, type "time"/"piece", hours, hourly_rate, start_time, end_time,
 * pieces, piece_rate, meal_subsidy, night_subsidy, category} and answers it with its id;
 * PUT /salary/records/{id} replaces one; DELETE /salary/records/{id} removes one.
 */
public final class SalaryHandlers {
    static final Map<Long, List<Map<String, Object>>> companies = new ConcurrentHashMap<>();
    static final List<Map<String, Object>> records = new CopyOnWriteArrayList<>();
    static final AtomicLong ids = new AtomicLong();

    static void register(StubServer s) {
        s.on("GET", "/salary/companies", r -> Json.of("companies", companiesOf(r.user().id)));
        s.on("GET", "/salary/records", r -> {
            long me = r.user().id;
            String company = r.query.getOrDefault("company_id", "");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> rec : records)
                if (rec.get("owner").equals(me) && String.valueOf(rec.get("company_id")).equals(company)) out.add(view(rec));
            return Json.of("records", out);
        });
        s.on("POST", "/salary/records", r -> {
            Map<String, Object> rec = check(r.user().id, r.json());
            rec.put("id", ids.incrementAndGet());
            rec.put("owner", r.user().id);
            records.add(rec);
            return view(rec);
        });
        s.on("PUT", "/salary/records/*", r -> {
            Map<String, Object> old = find(r);
            Map<String, Object> rec = check(r.user().id, r.json());
            rec.put("id", old.get("id"));
            rec.put("owner", old.get("owner"));
            records.set(records.indexOf(old), rec);
            return view(rec);
        });
        s.on("DELETE", "/salary/records/*", r -> {
            records.remove(find(r));
            return null;
        });
    }

    /** The user's companies, starting with 默认公司. */
    static List<Map<String, Object>> companiesOf(long owner) {
        return companies.computeIfAbsent(owner, k -> new CopyOnWriteArrayList<>(List.of(Json.of("id", ids.incrementAndGet(), "name", "默认公司"))));
    }

    /** A test's own call: another company for the user (the app has no screen that adds one). */
    public static long addCompany(long owner, String name) {
        long id = ids.incrementAndGet();
        companiesOf(owner).add(Json.of("id", id, "name", name));
        return id;
    }

    static Map<String, Object> check(long owner, Map<String, Object> rec) {
        Object company = rec.get("company_id");
        boolean known = false;
        for (Map<String, Object> c : companiesOf(owner)) known |= company instanceof Number && c.get("id").equals(((Number) company).longValue());
        if (!known) throw new StubServer.Fail(400, "公司不存在");
        rec.put("company_id", ((Number) company).longValue());
        if (!String.valueOf(rec.get("date")).matches("\\d{4}-\\d{2}-\\d{2}")) throw new StubServer.Fail(400, "日期无效");
        if (!"time".equals(rec.get("type")) && !"piece".equals(rec.get("type"))) throw new StubServer.Fail(400, "类型无效");
        return rec;
    }

    static Map<String, Object> find(StubServer.Req r) {
        long me = r.user().id;
        String id = r.path.substring("/salary/records/".length());
        for (Map<String, Object> rec : records)
            if (rec.get("owner").equals(me) && String.valueOf(rec.get("id")).equals(id)) return rec;
        throw new StubServer.Fail(404, "记录不存在");
    }

    static Map<String, Object> view(Map<String, Object> rec) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(rec);
        out.remove("owner");
        return out;
    }
}
