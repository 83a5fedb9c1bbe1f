package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for the futures feed whose address sat in a missing class (stand-in quotes, not market data).
 * GET /futures/categories -> {categories[{name, subCategories[]}]}. GET /futures/quotes?category=&sub= ->
 * {updateTime, data[{name, code, price, ratio, increase, exchange, logo}]}: the rows of the category (and of the
 * sub-category when given); an unknown category has no rows. GET /gold/quotes[?code=] (the gold feed, whose address
 * sat in a missing class) -> the object {code: {price, open, high, low, digits, unit, time, status}} of every quote
 * in GOLD, or of the one code asked for.
 */
final class QuoteHandlers {
    /** category|sub|name|code|price|ratio|increase|exchange */
    static final String FUTURES = "能源化工|原油|原油主连|SC|562.3|+1.25%|+6.9|上海国际能源交易中心\n"
            + "能源化工|化工|甲醇主连|MA|2510|-0.40%|-10|郑州商品交易所\n"
            + "金属|贵金属|沪金主连|AU|612.50|+0.32%|+1.96|上海期货交易所\n"
            + "金属|有色金属|沪铜主连|CU|74210|-0.85%|-640|上海期货交易所\n"
            + "农产品|谷物|玉米主连|C|2350|0.00%||大连商品交易所";

    /** code,price,open,high,low,digits,unit */
    static final String GOLD = "AU9999,612.50,610.20,614.00,609.80,2,元/克\n"
            + "AG9999,7.62,7.70,7.75,7.58,2,元/克";

    static void register(StubServer s) {
        s.on("GET", "/gold/quotes", r -> gold(r.query.get("code")));
        s.on("GET", "/futures/categories", r -> Json.of("categories", categories()));
        s.on("GET", "/futures/quotes", r -> quotes(r.query.getOrDefault("category", ""), r.query.get("sub")));
    }

    static List<Object> categories() {
        Map<String, List<String>> subs = new java.util.LinkedHashMap<>();
        for (String line : FUTURES.split("\n")) {
            String[] f = line.split("\\|", -1);
            List<String> list = subs.computeIfAbsent(f[0], k -> new ArrayList<>());
            if (!list.contains(f[1])) list.add(f[1]);
        }
        List<Object> out = new ArrayList<>();
        subs.forEach((name, list) -> out.add(Json.of("name", name, "subCategories", list)));
        return out;
    }

    static Map<String, Object> quotes(String category, String sub) {
        List<Object> rows = new ArrayList<>();
        for (String line : FUTURES.split("\n")) {
            String[] f = line.split("\\|", -1);
            if (!f[0].equals(category) || sub != null && !f[1].equals(sub)) continue;
            rows.add(Json.of("name", f[2], "code", f[3], "price", f[4], "ratio", f[5], "increase", f[6], "exchange", f[7], "logo", ""));
        }
        return Json.of("updateTime", System.currentTimeMillis(), "data", rows);
    }

    static byte[] gold(String code) {
        Map<String, Object> out = new java.util.LinkedHashMap<>();
        for (String line : GOLD.split("\n")) {
            String[] f = line.split(",");
            if (code != null && !code.equals(f[0])) continue;
            out.put(f[0], Json.of("price", Double.parseDouble(f[1]), "open", Double.parseDouble(f[2]), "high", Double.parseDouble(f[3]),
                    "low", Double.parseDouble(f[4]), "digits", Integer.parseInt(f[5]), "unit", f[6], "time", 1735700000000L, "status", 1));
        }
        return Json.write(out).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
