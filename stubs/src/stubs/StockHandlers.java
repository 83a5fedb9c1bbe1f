package stubs;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the app's server: the simulated stock screen's quotes and its synced holdings.
 * The quotes are a simulated series, not market data: each stock of STOCKS closes every weekday at a price that
 * swings around its base by a rule of its code and the day, the same on every call.
 * GET /api/stock/detail?code=&market= -> {code 0, quote{price, pre_close, change_rate}, kline[{date, close}]} (the last
 * 80 weekdays up to today, today's close being the price); an unknown stock -> {code 1, detail}.
 * GET /api/stock/search?keyword= -> {code 0, list[{code, name, market}]}: the stocks whose code or name holds the keyword.
 * These two answer as the screen reads them (code 0, no envelope). For the signed-in user:
 * POST /gw/simstock/upsert {ID, clientKey, code, name, market, buyPrice, shares, buyDate} -> {holding}: changes the
 * holding of that id, else of that clientKey, else adds one; POST /gw/simstock/delete {ID} removes it (404 unknown).
 * ID is the key the app sends the id under (emptied in the app), and the saved holding carries its id under it too.
 * HOLDINGS (per user id) is kept for tests to read.
 */
public final class StockHandlers {
    static final String ID = "";
    /** code|name|market|base price */
    static final String STOCKS = "600519|贵州茅台|sh|1500\n000001|平安银行|sz|11.5\n601318|中国平安|sh|52\n"
            + "00700|腾讯控股|hk|380\nAAPL|苹果|us|190";

    public static final Map<Long, List<Map<String, Object>>> HOLDINGS = new ConcurrentHashMap<>();
    final AtomicLong ids = new AtomicLong();

    static void register(StubServer s) {
        StockHandlers h = new StockHandlers();
        s.on("GET", "/api/stock/detail", r -> detail(r.query.getOrDefault("code", ""), LocalDate.now()));
        s.on("GET", "/api/stock/search", r -> search(r.query.getOrDefault("keyword", "")));
        s.on("POST", "/gw/simstock/upsert", h::upsert);
        s.on("POST", "/gw/simstock/delete", r -> {
            List<Map<String, Object>> list = HOLDINGS.computeIfAbsent(r.user().id, k -> new ArrayList<>());
            long id = ((Number) r.json().getOrDefault(ID, 0)).longValue();
            if (!list.removeIf(m -> m.get(ID).equals(id))) throw new StubServer.Fail(404, "持仓不存在");
            return Json.of("deleted", id);
        });
    }

    Object upsert(StubServer.Req r) {
        List<Map<String, Object>> list = HOLDINGS.computeIfAbsent(r.user().id, k -> new ArrayList<>());
        Map<String, Object> body = r.json();
        long id = ((Number) body.getOrDefault(ID, 0)).longValue();
        Map<String, Object> held = null;
        for (Map<String, Object> m : list) if (m.get(ID).equals(id) || m.get("createdAt").equals(body.get("clientKey"))) held = m;
        if (held == null) {
            held = Json.of(ID, ids.incrementAndGet(), "createdAt", body.get("clientKey"));
            list.add(held);
        }
        for (String k : new String[]{"code", "name", "market", "buyPrice", "shares", "buyDate"}) held.put(k, body.get(k));
        return Json.of("holding", held);
    }

    static String[] stock(String code) {
        for (String line : STOCKS.split("\n")) if (line.startsWith(code + "|")) return line.split("\\|");
        return null;
    }

    /** The simulated close of the stock on the day, to the cent. */
    static double close(String[] stock, LocalDate day) {
        double phase = Math.floorMod(stock[0].hashCode(), 100) / 10.0, t = day.toEpochDay();
        double swing = 0.06 * Math.sin(t / 6.0 + phase) + 0.025 * Math.sin(t / 1.7 + 2 * phase);
        return Math.round(Double.parseDouble(stock[3]) * (1 + swing) * 100) / 100.0;
    }

    static byte[] detail(String code, LocalDate today) {
        String[] stock = stock(code);
        if (stock == null) return answer(Json.of("code", 1, "detail", "未找到股票 " + code));
        List<Object> kline = new ArrayList<>();
        LocalDate day = today.minusDays(120);
        for (; !day.isAfter(today); day = day.plusDays(1)) {
            if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) {
                kline.add(Json.of("date", day.toString(), "close", close(stock, day)));
            }
        }
        kline = kline.subList(kline.size() - 80, kline.size());
        double price = (double) ((Map<?, ?>) kline.get(79)).get("close"), pre = (double) ((Map<?, ?>) kline.get(78)).get("close");
        Map<String, Object> quote = Json.of("price", price, "pre_close", pre, "change_rate", Math.round((price - pre) / pre * 10000) / 100.0);
        return answer(Json.of("code", 0, "quote", quote, "kline", kline));
    }

    static byte[] search(String keyword) {
        List<Object> list = new ArrayList<>();
        for (String line : STOCKS.split("\n")) {
            String[] f = line.split("\\|");
            if (!keyword.isEmpty() && (f[0].contains(keyword) || f[1].contains(keyword))) list.add(Json.of("code", f[0], "name", f[1], "market", f[2]));
        }
        return answer(Json.of("code", 0, "list", list));
    }

    static byte[] answer(Map<String, Object> json) {
        return Json.write(json).getBytes(StandardCharsets.UTF_8);
    }
}
