/*
 * Keeps every user's plans in one list, found by scanning for the owner and id. New ids come from
 * a counter read under a lock on the handler. Each pay puts a record at the front of records and
 * moves the due date a month on; revert removes the record for the current period and moves the
 * date back. onDay clamps the plan's day to 1 through the month's length, so day 31 in February
 * gives the 28th, or the 29th in a leap year.
 */
package stubs;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the app's server: repayment plans of the signed-in user.
 * GET /repayment/plans -> {plans: [{id, platform, name, day, amount, periods, paid_periods, start_date, due_date,
 * status "active"/"cleared", note}], today, summary{paid_this_month}}; POST /repayment/plans and PUT
 * /repayment/plans/{id} {platform, name, day, amount, periods, note}; DELETE /repayment/plans/{id};
 * POST /repayment/plans/{id}/pay {amount} records the current period and moves the due date a month on (cleared
 * when every period is paid); POST /repayment/plans/{id}/revert undoes the last payment;
 * GET /repayment/records -> {records: [{plan_id, name, period, amount, paid_at}]}, the latest first.
 */
final class RepaymentHandlers {
    static final class Plan {
        long id, owner;
        String platform, name, note, start, due;
        int day, periods, paid;
        double amount;
    }

    final List<Plan> plans = new CopyOnWriteArrayList<>();
    long lastId;
    final List<Map<String, Object>> records = new CopyOnWriteArrayList<>();

    static void register(StubServer s) {
        RepaymentHandlers h = new RepaymentHandlers();
        s.on("GET", "/repayment/plans", r -> {
            long me = r.user().id;
            List<Object> out = new ArrayList<>();
            for (Plan p : h.plans) if (p.owner == me) out.add(card(p));
            double paid = 0;
            String month = LocalDate.now().toString().substring(0, 7);
            for (Map<String, Object> rec : h.records)
                if (rec.get("owner").equals(me) && rec.get("paid_at").toString().startsWith(month)) paid += (Double) rec.get("amount");
            return Json.of("plans", out, "today", LocalDate.now().toString(), "summary", Json.of("paid_this_month", paid));
        });
        s.on("POST", "/repayment/plans", r -> {
            Plan p = new Plan();
            p.owner = r.user().id;
            synchronized (h) {
                p.id = ++h.lastId;
            }
            p.start = LocalDate.now().toString();
            fill(p, r.json());
            LocalDate today = LocalDate.now();
            LocalDate due = onDay(today, p.day);
            p.due = (due.isBefore(today) ? onDay(today.plusMonths(1), p.day) : due).toString();
            h.plans.add(p);
            return card(p);
        });
        s.on("PUT", "/repayment/plans/*", r -> {
            Plan p = h.find(r);
            fill(p, r.json());
            p.due = onDay(LocalDate.parse(p.due), p.day).toString();
            return card(p);
        });
        s.on("DELETE", "/repayment/plans/*", r -> {
            h.plans.remove(h.find(r));
            return null;
        });
        s.on("POST", "/repayment/plans/*", r -> {
            Plan p = h.find(r);
            if (r.path.endsWith("/pay")) {
                if (p.periods > 0 && p.paid >= p.periods) throw new StubServer.Fail(400, "该计划已结清");
                Object amount = r.json().get("amount");
                p.paid++;
                h.records.add(0, Json.of("owner", p.owner, "plan_id", p.id, "name", p.name, "period", p.paid,
                        "amount", amount instanceof Number ? ((Number) amount).doubleValue() : p.amount, "paid_at", LocalDate.now().toString()));
                p.due = onDay(LocalDate.parse(p.due).plusMonths(1), p.day).toString();
            } else if (r.path.endsWith("/revert")) {
                if (p.paid == 0) throw new StubServer.Fail(400, "没有可撤销的还款");
                for (Map<String, Object> rec : h.records)
                    if (rec.get("plan_id").equals(p.id) && rec.get("period").equals(p.paid)) h.records.remove(rec);
                p.paid--;
                p.due = onDay(LocalDate.parse(p.due).minusMonths(1), p.day).toString();
            } else {
                throw new StubServer.Fail(404, "not found: " + r.path);
            }
            return card(p);
        });
        s.on("GET", "/repayment/records", r -> {
            long me = r.user().id;
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> rec : h.records) if (rec.get("owner").equals(me)) out.add(rec);
            return Json.of("records", out);
        });
    }

    /** The caller's plan named by the path's number after /repayment/plans/. */
    Plan find(StubServer.Req r) {
        long me = r.user().id;
        String id = r.path.substring("/repayment/plans/".length()).split("/")[0];
        for (Plan p : plans) if (p.owner == me && String.valueOf(p.id).equals(id)) return p;
        throw new StubServer.Fail(404, "计划不存在");
    }

    static void fill(Plan p, Map<String, Object> b) {
        p.platform = String.valueOf(b.getOrDefault("platform", "other"));
        p.name = String.valueOf(b.getOrDefault("name", ""));
        p.note = b.get("note") == null ? "" : b.get("note").toString();
        p.day = ((Number) b.getOrDefault("day", 10L)).intValue();
        p.amount = ((Number) b.getOrDefault("amount", 0L)).doubleValue();
        p.periods = ((Number) b.getOrDefault("periods", 0L)).intValue();
        if (p.name.isEmpty() || p.amount <= 0) throw new StubServer.Fail(400, "请填写名称和金额");
    }

    /** The date in that month with the day, capped at the month's length. */
    static LocalDate onDay(LocalDate month, int day) {
        return month.withDayOfMonth(Math.min(Math.max(day, 1), month.lengthOfMonth()));
    }

    static Map<String, Object> card(Plan p) {
        return Json.of("id", p.id, "platform", p.platform, "name", p.name, "day", p.day, "amount", p.amount,
                "periods", p.periods, "paid_periods", p.paid, "start_date", p.start, "due_date", p.due,
                "status", p.periods > 0 && p.paid >= p.periods ? "cleared" : "active", "note", p.note);
    }
}
