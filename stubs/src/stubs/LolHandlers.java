package stubs;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for the hero-ranking feed whose paths LolRankActivity gives after a hidden base (stand-in data,
 * not real statistics). GET /lol/filters -> {versions[{name,title}], tiers[{id,name}], lanes[{value,name,icon,
 * icon_selected}]}. GET /lol/rankings?mode=&tier=&lane=&sort=tier|rank|win_rate|pick_rate|ban_rate&order=[desc]
 * [&version=] -> {version, date, total, items[{rank, rankChange, winRate, pickRate, banRate, lane, lanes, hero{name,
 * title, roles, avatar}}]}: the heroes of the lane (all = every lane), best first by the sort key, "desc" reversed.
 * GET /lol/augments?sort=pick -> {total, items[{pickRank, name, level, desc, pickRate, winRate, winRank}]}.
 */
final class LolHandlers {
    /** name,title,roles,lane,tierLevel,winRate,pickRate,banRate */
    static final String HEROES = "安妮,黑暗之女,法师,mid,1,52.1,8.4,3.2\n"
            + "盖伦,德玛西亚之力,战士,top,2,51.3,10.2,4.1\n"
            + "艾希,寒冰射手,射手,bottom,1,50.8,14.6,2.0\n"
            + "李青,盲僧,战士,jungle,2,48.9,12.5,9.7\n"
            + "锤石,魂锁典狱长,辅助,support,1,50.2,11.3,6.5\n"
            + "亚索,疾风剑豪,战士,mid,3,49.1,13.0,15.2";
    /** name,level,desc,pickRate,winRate */
    static final String AUGMENTS = "疾行,银色,移动速度提高,31.2,50.4\n"
            + "重击,金色,普攻附带额外伤害,24.8,52.9\n"
            + "坚韧,彩色,受到的伤害降低,12.1,55.3";
    static final String[] LANES = {"top", "jungle", "mid", "bottom", "support"};

    static void register(StubServer s) {
        s.on("GET", "/lol/filters", r -> bytes(Json.of(
                "versions", List.of(Json.of("name", "14.2", "title", "14.2 版本"), Json.of("name", "14.1", "title", "14.1 版本")),
                "tiers", List.of(Json.of("id", "255", "name", "全部段位"), Json.of("id", "1", "name", "钻石以上")),
                "lanes", lanes())));
        s.on("GET", "/lol/rankings", r -> bytes(rankings(r.query.getOrDefault("lane", "all"), r.query.getOrDefault("sort", "tier"),
                r.query.getOrDefault("order", ""), r.query.getOrDefault("version", ""))));
        s.on("GET", "/lol/augments", r -> bytes(augments()));
    }

    static byte[] bytes(Object v) {
        return Json.write(v).getBytes(StandardCharsets.UTF_8);
    }

    static List<Object> lanes() {
        List<Object> out = new ArrayList<>();
        out.add(Json.of("value", "all", "name", "全部", "icon", "", "icon_selected", ""));
        String[] names = {"上单", "打野", "中单", "下路", "辅助"};
        for (int i = 0; i < LANES.length; i++) out.add(Json.of("value", LANES[i], "name", names[i], "icon", "", "icon_selected", ""));
        return out;
    }

    static Map<String, Object> rankings(String lane, String sort, String order, String version) {
        List<String[]> rows = new ArrayList<>();
        for (String line : HEROES.split("\n")) {
            String[] f = line.split(",");
            if (lane.equals("all") || lane.equals(f[3])) rows.add(f);
        }
        int col = sort.equals("win_rate") ? 5 : sort.equals("pick_rate") ? 6 : sort.equals("ban_rate") ? 7 : 4;
        Comparator<String[]> best = Comparator.comparingDouble(f -> Double.parseDouble(f[col]));
        // Tier 1 is the best tier; for the rates the highest comes first. "rank" orders as the tier does.
        if (col != 4) best = best.reversed();
        rows.sort(order.equals("desc") ? best.reversed() : best);
        List<Object> items = new ArrayList<>();
        for (String[] f : rows) {
            items.add(Json.of("rank", items.size() + 1, "rankChange", 0, "winRate", f[5], "pickRate", f[6], "banRate", f[7],
                    "lane", f[3], "lanes", List.of(f[3]), "hero", Json.of("name", f[0], "title", f[1], "roles", f[2], "avatar", "")));
        }
        return Json.of("version", version.isEmpty() ? "14.2" : version, "date", "2025-01-01", "total", items.size(), "items", items);
    }

    static Map<String, Object> augments() {
        List<Object> items = new ArrayList<>();
        for (String line : AUGMENTS.split("\n")) {
            String[] f = line.split(",");
            items.add(Json.of("pickRank", items.size() + 1, "name", f[0], "level", f[1], "desc", f[2], "pickRate", f[3], "winRate", f[4], "winRank", 0));
        }
        return Json.of("total", items.size(), "items", items);
    }
}
