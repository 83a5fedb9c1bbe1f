package stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: the sponsor and register boards.
 * POST /sponsors/orders {amount, message, anonymous, method} -> {order_no, amount, status: "unpaid"}
 * (the signed-in sponsor unless anonymous). Payments answer unpaid: only a test's own
 * {@link #markPaid()} (the payment provider's notice) pays the open orders.
 * GET /sponsors -> [{amount, user: {id, username, avatar_url, avatar_thumb_url}}] of paid orders,
 * summed per user (an anonymous order has no user), largest first.
 * GET /rank/register -> {list: [{rank, days, user: {id, username, avatar_url, avatar_thumb_url,
 * avatar_frame, created_at}}], current_user: {id, username, rank, days}}, earliest account first.
 */
public final class SponsorHandlers {
    private static final class Order {
        final String no;
        final Users.User user;
        final double amount;
        volatile boolean paid;

        Order(String no, Users.User user, double amount) {
            this.no = no;
            this.user = user;
            this.amount = amount;
        }
    }

    private static final List<Order> orders = new ArrayList<>();

    static void register(StubServer s) {
        s.on("POST", "/sponsors/orders", r -> {
            Map<String, Object> in = r.json();
            double amount = in.get("amount") instanceof Number ? ((Number) in.get("amount")).doubleValue() : 0;
            if (!(amount > 0)) throw new StubServer.Fail(400, "请输入正确的金额");
            Users.User u = Boolean.TRUE.equals(in.get("anonymous")) || r.header("Authorization") == null ? null : r.user();
            synchronized (orders) {
                Order o = new Order("SP" + (orders.size() + 1), u, amount);
                orders.add(o);
                return Json.of("order_no", o.no, "amount", amount, "status", "unpaid");
            }
        });
        s.on("GET", "/sponsors", r -> {
            Map<Object, Double> sums = new LinkedHashMap<>();
            synchronized (orders) {
                for (Order o : orders) if (o.paid) sums.merge(o.user == null ? o : o.user, o.amount, Double::sum);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            sums.forEach((who, sum) -> out.add(who instanceof Users.User ? Json.of("amount", sum, "user", user((Users.User) who)) : Json.of("amount", sum)));
            out.sort((a, b) -> Double.compare((Double) b.get("amount"), (Double) a.get("amount")));
            return out;
        });
        s.on("GET", "/rank/register", r -> {
            Users.User me = r.user();
            List<Users.User> all = s.users.all();
            all.sort((a, b) -> a.createdAt != b.createdAt ? Long.compare(a.createdAt, b.createdAt) : Long.compare(a.id, b.id));
            List<Object> list = new ArrayList<>();
            Map<String, Object> mine = null;
            for (int i = 0; i < all.size(); i++) {
                Users.User u = all.get(i);
                long days = (System.currentTimeMillis() - u.createdAt) / 86400000L + 1;
                Map<String, Object> user = user(u);
                user.put("avatar_frame", "");
                user.put("created_at", new SimpleDateFormat("yyyy-MM-dd").format(new Date(u.createdAt)));
                list.add(Json.of("rank", i + 1, "days", days, "user", user));
                if (u == me) mine = Json.of("id", u.id, "username", u.username, "rank", i + 1, "days", days);
            }
            return Json.of("list", list, "current_user", mine);
        });
    }

    private static Map<String, Object> user(Users.User u) {
        return Json.of("id", u.id, "username", u.username, "avatar_url", u.avatar, "avatar_thumb_url", u.avatar);
    }

    /** Pays every open order, as the payment provider's notice would; tests alone call it. */
    public static void markPaid() {
        synchronized (orders) {
            for (Order o : orders) o.paid = true;
        }
    }
}
