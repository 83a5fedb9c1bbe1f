package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server: invite codes, inviters and commission earned (cents).
 * GET /invite/info -> {code, link, invited_count, total_commission, bound, inviter_name, friends:
 * [{nickname, joined_at}]}; POST /invite/bind {code} binds the caller to the code's owner once
 * (not oneself). Withdrawals of commission: GET /withdraw/info -> {balance, pending, withdrawn,
 * min_amount, records: [{amount, time, remark, status 0 pending|1 paid|2 rejected, paid_note}],
 * binding: {bound, real_name, account}}; POST /withdraw/binding {real_name, account};
 * POST /withdraw/apply {amount} (yuan; payee bound, at least MIN_CENTS, within the balance).
 * Commission settings, owner (id 1) only; mode 1 percent ×100, 2 fixed cents per order, 0 (plans) none:
 * GET /commission/tiers -> {default_rate, tiers: [{id, threshold, mode, value, label}]};
 * POST /commission/default {mode, value}; /commission/tiers/save {id (0 new), threshold, mode, value};
 * /commission/tiers/delete {id}; GET /commission/rules -> [{id, name, type, price, mode, value}];
 * POST /commission/rules/save {id, mode, value}; GET /commission/withdrawals -> [{id, status, amount,
 * user_name, account_name, account_no, time}]; POST /commission/withdrawals/handle {id, pay}.
 */
final class InviteHandlers {
    /** Invited user id -> inviter id, with when it was bound. */
    final Map<Long, Long> inviter = new ConcurrentHashMap<>();
    final Map<Long, String> boundAt = new ConcurrentHashMap<>();
    static final class Withdrawal {
        long id, userId, cents;
        int status;
        String time = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '), remark = "", paidNote = "";
    }

    static final long MIN_CENTS = 1000;
    /** A tier {id, threshold, mode, value} or a plan {id, mode, value} with its name, type, price. */
    static final class Rate {
        long id, value;
        int threshold, mode;
        String name, type, price;
    }

    final Rate defaultRate = new Rate();
    final List<Rate> tiers = new ArrayList<>();
    final List<Rate> plans = new ArrayList<>();
    long nextTier = 1;
    /** User id -> {real name, account}. */
    final Map<Long, String[]> payee = new ConcurrentHashMap<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();

    /** Sum in cents of the user's requests with this status. */
    synchronized long sum(long userId, int status) {
        return withdrawals.stream().filter(w -> w.userId == userId && w.status == status).mapToLong(w -> w.cents).sum();
    }

    long balance(Users.User u) {
        return u.commission - sum(u.id, 0) - sum(u.id, 1);
    }

    static String label(Rate r) {
        String v = java.math.BigDecimal.valueOf(r.value, 2).stripTrailingZeros().toPlainString();
        return r.mode == 1 ? v + "%" : "¥" + v + "/单";
    }

    /** The owner (id 1), who alone manages commission (403 otherwise). */
    static void owner(StubServer.Req r) {
        if (r.user().id != 1) throw new StubServer.Fail(403, "无权限");
    }

    /** Sets mode and value from the body: mode 1 up to 10000 (100%), mode 2 any positive amount. */
    static void rate(Rate rate, Map<String, Object> b) {
        int mode = ((Number) b.get("mode")).intValue();
        long value = ((Number) b.get("value")).longValue();
        if (mode != 0 && (mode != 1 && mode != 2 || value <= 0 || mode == 1 && value > 10000)) throw new StubServer.Fail(400, "分成数值不正确");
        rate.mode = mode;
        rate.value = value;
    }

    static String code(long userId) {
        return Long.toString(userId * 7 + 100000, 36).toUpperCase();
    }

    static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    static void register(StubServer s) {
        InviteHandlers h = new InviteHandlers();
        h.defaultRate.mode = 1;
        h.defaultRate.value = 1000;
        String[][] plans = {{"月度会员", "plan", "12.00"}, {"年度会员", "plan", "98.00"}, {"全家桶", "bundle", "168.00"}};
        for (String[] p : plans) {
            Rate r = new Rate();
            r.id = h.plans.size() + 1;
            r.name = p[0];
            r.type = p[1];
            r.price = p[2];
            h.plans.add(r);
        }
        s.on("GET", "/invite/info", r -> {
            Users.User me = r.user();
            List<Object> friends = new ArrayList<>();
            for (Map.Entry<Long, Long> e : h.inviter.entrySet()) {
                if (e.getValue() == me.id) friends.add(Json.of("nickname", s.users.byId(e.getKey()).nickname, "joined_at", h.boundAt.get(e.getKey())));
            }
            Long by = h.inviter.get(me.id);
            return Json.of("code", code(me.id), "link", s.baseUrl() + "/invite/" + code(me.id), "invited_count", friends.size(),
                    "total_commission", yuan(me.commission), "bound", by != null,
                    "inviter_name", by == null ? "" : s.users.byId(by).nickname, "friends", friends);
        });
        s.on("POST", "/invite/bind", r -> {
            Users.User me = r.user();
            String code = String.valueOf(r.json().get("code")).toUpperCase();
            Users.User owner = s.users.all().stream().filter(u -> code(u.id).equals(code)).findFirst()
                    .orElseThrow(() -> new StubServer.Fail(404, "邀请码不存在"));
            if (owner.id == me.id) throw new StubServer.Fail(400, "不能填写自己的邀请码");
            if (h.inviter.putIfAbsent(me.id, owner.id) != null) throw new StubServer.Fail(400, "已绑定邀请人");
            h.boundAt.put(me.id, java.time.LocalDate.now().toString());
            return null;
        });
        s.on("GET", "/withdraw/info", r -> {
            Users.User me = r.user();
            List<Object> records = new ArrayList<>();
            synchronized (h) {
                for (Withdrawal w : h.withdrawals) {
                    if (w.userId == me.id) records.add(0, Json.of("amount", yuan(w.cents), "time", w.time, "remark", w.remark, "status", w.status, "paid_note", w.paidNote));
                }
            }
            String[] p = h.payee.get(me.id);
            return Json.of("balance", yuan(h.balance(me)), "pending", yuan(h.sum(me.id, 0)), "withdrawn", yuan(h.sum(me.id, 1)),
                    "min_amount", yuan(MIN_CENTS), "records", records,
                    "binding", Json.of("bound", p != null, "real_name", p == null ? "" : p[0], "account", p == null ? "" : p[1]));
        });
        s.on("POST", "/withdraw/binding", r -> {
            Map<String, Object> b = r.json();
            String name = String.valueOf(b.getOrDefault("real_name", "")).trim(), account = String.valueOf(b.getOrDefault("account", "")).trim();
            if (name.isEmpty() || account.isEmpty()) throw new StubServer.Fail(400, "请填写支付宝实名和账号");
            h.payee.put(r.user().id, new String[]{name, account});
            return null;
        });
        s.on("POST", "/withdraw/apply", r -> {
            Users.User me = r.user();
            if (!h.payee.containsKey(me.id)) throw new StubServer.Fail(400, "请先绑定支付宝账号");
            long cents;
            try {
                cents = new java.math.BigDecimal(String.valueOf(r.json().get("amount"))).movePointRight(2).longValueExact();
            } catch (RuntimeException e) {
                throw new StubServer.Fail(400, "请输入正确的金额");
            }
            synchronized (h) {
                if (cents < MIN_CENTS) throw new StubServer.Fail(400, "单笔不低于 ¥" + yuan(MIN_CENTS));
                if (cents > h.balance(me)) throw new StubServer.Fail(400, "余额不足");
                Withdrawal w = new Withdrawal();
                w.userId = me.id;
                w.cents = cents;
                w.id = h.withdrawals.size() + 1;
                h.withdrawals.add(w);
            }
            return null;
        });
        s.on("GET", "/commission/tiers", r -> {
            owner(r);
            List<Object> out = new ArrayList<>();
            synchronized (h) {
                h.tiers.sort((a, b) -> Integer.compare(a.threshold, b.threshold));
                for (Rate t : h.tiers) out.add(Json.of("id", t.id, "threshold", t.threshold, "mode", t.mode, "value", t.value, "label", "分成 " + label(t)));
            }
            return Json.of("default_rate", label(h.defaultRate), "tiers", out);
        });
        s.on("POST", "/commission/default", r -> {
            owner(r);
            Map<String, Object> b = r.json();
            if (((Number) b.get("mode")).intValue() == 0) throw new StubServer.Fail(400, "分成数值不正确");
            rate(h.defaultRate, b);
            return null;
        });
        s.on("POST", "/commission/tiers/save", r -> {
            owner(r);
            Map<String, Object> b = r.json();
            long id = ((Number) b.get("id")).longValue();
            int threshold = ((Number) b.get("threshold")).intValue();
            if (threshold <= 0) throw new StubServer.Fail(400, "达标人数需大于 0");
            synchronized (h) {
                if (h.tiers.stream().anyMatch(t -> t.threshold == threshold && t.id != id)) throw new StubServer.Fail(400, "该达标人数已存在");
                Rate t = h.tiers.stream().filter(x -> x.id == id).findFirst().orElse(null);
                if (t == null) {
                    t = new Rate();
                    t.id = h.nextTier++;
                    h.tiers.add(t);
                }
                t.threshold = threshold;
                rate(t, b);
            }
            return null;
        });
        s.on("POST", "/commission/tiers/delete", r -> {
            owner(r);
            long id = ((Number) r.json().get("id")).longValue();
            synchronized (h) {
                h.tiers.removeIf(t -> t.id == id);
            }
            return null;
        });
        s.on("GET", "/commission/rules", r -> {
            owner(r);
            List<Object> out = new ArrayList<>();
            for (Rate p : h.plans) out.add(Json.of("id", p.id, "name", p.name, "type", p.type, "price", p.price, "mode", p.mode, "value", p.value));
            return out;
        });
        s.on("POST", "/commission/rules/save", r -> {
            owner(r);
            Map<String, Object> b = r.json();
            long id = ((Number) b.get("id")).longValue();
            rate(h.plans.stream().filter(p -> p.id == id).findFirst().orElseThrow(() -> new StubServer.Fail(404, "套餐不存在")), b);
            return null;
        });
        s.on("GET", "/commission/withdrawals", r -> {
            owner(r);
            List<Object> out = new ArrayList<>();
            synchronized (h) {
                for (Withdrawal w : h.withdrawals) {
                    String[] p = h.payee.get(w.userId);
                    out.add(0, Json.of("id", w.id, "status", w.status, "amount", yuan(w.cents), "user_name", s.users.byId(w.userId).nickname,
                            "account_name", p[0], "account_no", p[1], "time", w.time));
                }
            }
            return out;
        });
        s.on("POST", "/commission/withdrawals/handle", r -> {
            owner(r);
            Map<String, Object> b = r.json();
            long id = ((Number) b.get("id")).longValue();
            synchronized (h) {
                Withdrawal w = h.withdrawals.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> new StubServer.Fail(404, "申请不存在"));
                if (w.status != 0) throw new StubServer.Fail(400, "该申请已处理");
                w.status = Boolean.TRUE.equals(b.get("pay")) ? 1 : 2;
            }
            return null;
        });
    }
}
