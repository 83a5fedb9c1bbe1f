package stubs;

import java.net.InetAddress;
import java.util.Map;

/**
 * Plain stand-ins for third-party data feeds whose address sat in a missing class or is a path after a hidden
 * base, answering from what the request carries. GET /ip/risk?ip= (empty = the caller's address) ->
 * {query_ip, version v4/v6, country, province, city, isp, scene, company, risk_score, hit_risk_num, security_risks}:
 * only what the address itself tells (loopback, private or public); there are no risk lists, so nothing is hit.
 */
final class FeedHandlers {
    static void register(StubServer s) {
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
}
