package stubs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server: WeChat/QQ accounts bound to a user and the app's
 * feature switches. GET /user/bindings -> {wechat, qq}, each null or {openid} (the stand-ins give no nickname);
 * POST /user/bind/wechat {code} (the sign-in stand-in's code names the WeChat account),
 * POST /user/bind/qq {openid, access_token}; POST /user/unbind {platform: wechat|qq}.
 * GET /app/feature-flags -> {chat_input, profile_msg, profile_report} (on until switched off);
 * POST /app/feature-flags {key, enabled} (owner).
 */
final class SecurityHandlers {
    static void register(StubServer s) {
        // platform -> (openid -> user id); a third-party account is bound to one user at a time.
        Map<String, Map<String, Long>> bound = Map.of("wechat", new ConcurrentHashMap<>(), "qq", new ConcurrentHashMap<>());
        Map<String, Boolean> flags = new ConcurrentHashMap<>();
        s.on("GET", "/user/bindings", r -> {
            long id = r.user().id;
            Map<String, Object> out = new java.util.LinkedHashMap<>();
            bound.forEach((platform, accounts) -> {
                out.put(platform, null);
                accounts.forEach((openid, user) -> { if (user == id) out.put(platform, Json.of("openid", openid)); });
            });
            return out;
        });
        s.on("POST", "/user/bind/wechat", r -> bind(bound.get("wechat"), r.user().id, r.json().get("code"), "微信"));
        s.on("POST", "/user/bind/qq", r -> bind(bound.get("qq"), r.user().id, r.json().get("openid"), "QQ"));
        s.on("POST", "/user/unbind", r -> {
            long id = r.user().id;
            Map<String, Long> accounts = bound.get(String.valueOf(r.json().get("platform")));
            if (accounts == null) throw new StubServer.Fail(400, "未知的平台");
            accounts.values().removeIf(user -> user == id);
            return null;
        });
        s.on("GET", "/app/feature-flags", r -> Json.of("chat_input", flags.getOrDefault("chat_input", true),
                "profile_msg", flags.getOrDefault("profile_msg", true), "profile_report", flags.getOrDefault("profile_report", true)));
        s.on("POST", "/app/feature-flags", r -> {
            if (r.user().id != 1) throw new StubServer.Fail(403, "没有权限");
            Map<String, Object> in = r.json();
            flags.put(String.valueOf(in.get("key")), Boolean.TRUE.equals(in.get("enabled")));
            return null;
        });
    }

    private static Object bind(Map<String, Long> accounts, long id, Object openid, String platform) {
        if (openid == null || String.valueOf(openid).isEmpty()) throw new StubServer.Fail(400, "授权失败");
        Long owner = accounts.get(String.valueOf(openid));
        if (owner != null && owner != id) throw new StubServer.Fail(400, "该" + platform + "已绑定其他账号");
        accounts.values().removeIf(user -> user == id);
        accounts.put(String.valueOf(openid), id);
        return null;
    }
}
