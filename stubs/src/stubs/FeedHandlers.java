package stubs;

import java.net.InetAddress;
import java.util.Map;

/**
 * Plain stand-ins for third-party data feeds whose address sat in a missing class or is a path after a hidden
 * base, answering from what the request carries. GET /ip/risk?ip= (empty = the caller's address) ->
 * {query_ip, version v4/v6, country, province, city, isp, scene, company, risk_score, hit_risk_num, security_risks}:
 * only what the address itself tells (loopback, private or public); there are no risk lists, so nothing is hit.
 * GET /lottery?type=qxc|dlt|pls|plw -> {code, latest, list[{draw_num, draw_time, draw_result, pool_balance}]}, newest
 * first, from the small sample table DRAWS (stand-in draws, not real results); an unknown type answers code 404.
 * GET /bilibili/room?mid=|room_id= -> the flat room object {uid, room_id, short_id, attention, online, live_status,
 * parent_area_name, area_name, title, description, live_time, tags} of the stand-in table ROOMS; unknown -> 404.
 * GET /ping?url=host[:port] -> {url, ip, max_ms, avg_ms, region, number}: four timed HTTP GETs of http://host/ from
 * here, the host's first address, its region as the address tells it and how many addresses it has.
 */
final class FeedHandlers {
    /** type|draw_num,draw_time,draw_result,pool_balance;... (newest first). */
    static final String DRAWS = "qxc|25001,2025-01-03,1 5 0 8 3 6 12,123456789;24150,2024-12-31,7 2 9 4 0 1 3,120000000\n"
            + "dlt|25001,2025-01-01,03 11 17 24 33 02 09,800000000;24150,2024-12-30,05 12 19 26 31 04 11,790000000\n"
            + "pls|25001,2025-01-01,3 8 1,0;24350,2024-12-31,0 4 4,0\n"
            + "plw|25001,2025-01-01,3 8 1 6 2,0;24350,2024-12-31,0 4 4 9 7,0";

    /** uid,room_id,short_id,attention,online,live_status,parent_area_name,area_name,title,description,live_time,tags */
    static final String ROOMS = "1001,2001,0,5200,880,1,生活,日常,样例直播间,一个站内样例,2025-01-01 20:00:00,聊天\n"
            + "1002,2002,0,120,0,0,游戏,单机游戏,未开播的样例,,,";

    static void register(StubServer s) {
        s.on("GET", "/ping", r -> ping(r.query.getOrDefault("url", "").trim()));
        s.on("GET", "/bilibili/room", r -> room(r.query.getOrDefault("mid", ""), r.query.getOrDefault("room_id", "")));
        s.on("GET", "/lottery", r -> lottery(r.query.getOrDefault("type", "")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        s.on("GET", "/ip/risk", r -> ipRisk(r.query.getOrDefault("ip", "").trim(), r.exchange.getRemoteAddress().getAddress()));
    }

    static Map<String, Object> ipRisk(String ip, InetAddress caller) throws Exception {
        if (!ip.isEmpty() && !ip.matches("[0-9.]+|[0-9a-fA-F:.]*:[0-9a-fA-F:.]*")) throw new StubServer.Fail(400, "IP地址格式错误");
        InetAddress a = ip.isEmpty() ? caller : InetAddress.getByName(ip);
        boolean local = a.isLoopbackAddress() || a.isSiteLocalAddress() || a.isLinkLocalAddress() || a.isAnyLocalAddress();
        String scene = a.isLoopbackAddress() ? "本机" : local ? "局域网" : "公网";
        return Json.of("query_ip", a.getHostAddress(), "version", a instanceof java.net.Inet6Address ? "v6" : "v4",
                "country", local ? "保留地址" : "", "province", "", "city", "", "isp", "", "scene", scene, "company", "",
                "risk_score", local ? "低" : "", "hit_risk_num", 0, "security_risks", Json.of());
    }

    static String lottery(String type) {
        for (String line : DRAWS.split("\n")) {
            if (!line.startsWith(type + "|")) continue;
            java.util.List<Object> list = new java.util.ArrayList<>();
            for (String draw : line.substring(type.length() + 1).split(";")) {
                String[] f = draw.split(",");
                list.add(Json.of("draw_num", f[0], "draw_time", f[1], "draw_result", f[2], "pool_balance", f[3]));
            }
            return Json.write(Json.of("code", 200, "latest", list.get(0), "list", list));
        }
        return Json.write(Json.of("code", 404, "message", "未知彩种"));
    }

    static byte[] room(String mid, String roomId) {
        String[] keys = {"uid", "room_id", "short_id", "attention", "online", "live_status", "parent_area_name", "area_name", "title", "description", "live_time", "tags"};
        for (String line : ROOMS.split("\n")) {
            String[] f = line.split(",", -1);
            if (!f[0].equals(mid) && !f[1].equals(roomId)) continue;
            Map<String, Object> room = new java.util.LinkedHashMap<>();
            for (int i = 0; i < keys.length; i++) room.put(keys[i], f[i]);
            return Json.write(room).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        throw new StubServer.Fail(404, "直播间不存在");
    }

    static Map<String, Object> ping(String url) throws Exception {
        String host = url.replaceFirst("^[a-zA-Z]+://", "").split("/")[0];
        if (host.isEmpty()) throw new StubServer.Fail(400, "请输入 IP 或域名");
        InetAddress[] all = InetAddress.getAllByName(host.replaceFirst(":\\d+$", ""));
        long max = 0, sum = 0;
        for (int i = 0; i < 4; i++) {
            long t = System.nanoTime();
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://" + host + "/").openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try {
                c.getResponseCode();
            } catch (java.io.IOException e) {
                throw new StubServer.Fail(502, "无法连接 " + host);
            } finally {
                c.disconnect();
            }
            long ms = (System.nanoTime() - t) / 1_000_000;
            max = Math.max(max, ms);
            sum += ms;
        }
        String region = (String) ipRisk(all[0].getHostAddress(), null).get("scene");
        return Json.of("url", host, "ip", all[0].getHostAddress(), "max_ms", max, "avg_ms", sum / 4, "region", region, "number", all.length);
    }
}
