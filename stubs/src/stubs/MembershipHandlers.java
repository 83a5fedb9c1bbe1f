package stubs;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

/**
 * Part of the stand-in for the app's server: membership plans, the family bundle's apps, and the
 * billing stand-in. No payment service is reached: an order stays "unpaid" unless a test calls
 * {@link #markPaid}. GET /user/membership/info (UserHandlers) answers from the user's paid orders ({@link #info}).
 * GET /membership/plans -> {plans: [{id, name, price, original_price, days}], family_plan}
 * GET /membership/apps -> [{name, icon, status, description, download_url}]
 * POST /membership/order {plan_id, pay_method: wechat|alipay} (Bearer) -> {order_no, pay_url}
 * GET /membership/order?order_no= (Bearer) -> {order_no, plan_id, pay_method, status}
 * GET /membership/pay?order_no= -> the order's payment page (text)
 */
public final class MembershipHandlers {
    static final List<Map<String, Object>> PLANS = List.of(
            plan("month", "月度会员", "12", "18", 30),
            plan("year", "年度会员", "98", "128", 365),
            plan("forever", "永久会员", "198", "298", 3650));
    static final Map<String, Object> FAMILY = plan("family", "全家桶永久会员", "298", "398", 3650);
    static final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    static final AtomicLong next = new AtomicLong(1);

    static void register(StubServer s) {
        s.on("GET", "/membership/plans", r -> Json.of("plans", PLANS, "family_plan", FAMILY));
        s.on("GET", "/membership/apps", r -> List.of(
                Json.of("name", "TBox", "icon", "", "status", 1, "description", "常用工具合集", "download_url", "/membership/apps/tbox.apk"),
                Json.of("name", "TBox 记账", "icon", "", "status", 2, "description", "记账与预算", "download_url", "")));
        s.on("POST", "/membership/order", r -> {
            Users.User u = r.user();
            Map<String, Object> in = r.json();
            Object planId = in.get("plan_id");
            Object method = in.get("pay_method");
            if (!"wechat".equals(method) && !"alipay".equals(method)) throw new StubServer.Fail(400, "不支持的支付方式");
            if (!FAMILY.get("id").equals(planId) && PLANS.stream().noneMatch(p -> p.get("id").equals(planId))) {
                throw new StubServer.Fail(400, "套餐不存在");
            }
            String no = "M" + next.getAndIncrement();
            orders.put(no, Json.of("order_no", no, "plan_id", planId, "pay_method", method, "status", "unpaid", "user_id", u.id));
            return Json.of("order_no", no, "pay_url", "/membership/pay?order_no=" + no);
        });
        s.on("GET", "/membership/order", r -> order(r.query.get("order_no"), r.user().id));
        s.on("GET", "/membership/pay", r -> {
            Map<String, Object> o = orders.get(String.valueOf(r.query.get("order_no")));
            if (o == null) throw new StubServer.Fail(404, "订单不存在");
            return ("订单 " + o.get("order_no") + "：" + ("paid".equals(o.get("status")) ? "已支付" : "待支付")).getBytes(StandardCharsets.UTF_8);
        });
    }

    /** The test's own payment: sets the order paid, today. */
    public static void markPaid(String orderNo) {
        orders.get(orderNo).put("status", "paid");
        orders.get(orderNo).put("paid_at", LocalDate.now().toString());
    }

    /**
     * The user's membership: {membership_name, end_at, bundle}. Of the paid orders, the one ending last (paid day
     * plus the plan's days) gives the plan's name and that day; a paid family plan is in bundle. None paid: all empty.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> info(long userId) {
        Map<String, Object> out = Json.of("membership_name", null, "end_at", null, "bundle", new ArrayList<>());
        for (Map<String, Object> o : orders.values()) {
            if (!o.get("user_id").equals(userId) || !"paid".equals(o.get("status"))) continue;
            Map<String, Object> p = Stream.concat(PLANS.stream(), Stream.of(FAMILY)).filter(x -> x.get("id").equals(o.get("plan_id"))).findFirst().get();
            String end = LocalDate.parse((String) o.get("paid_at")).plusDays((int) p.get("days")).toString();
            if (p == FAMILY) ((List<Object>) out.get("bundle")).add(p.get("name"));
            if (out.get("end_at") == null || end.compareTo((String) out.get("end_at")) > 0) {
                out.put("membership_name", p.get("name"));
                out.put("end_at", end);
            }
        }
        return out;
    }

    static Map<String, Object> order(String no, long userId) {
        Map<String, Object> o = no == null ? null : orders.get(no);
        if (o == null || !o.get("user_id").equals(userId)) throw new StubServer.Fail(404, "订单不存在");
        return o;
    }

    static Map<String, Object> plan(String id, String name, String price, String originalPrice, int days) {
        return Json.of("id", id, "name", name, "price", price, "original_price", originalPrice, "days", days);
    }
}
