package stubs;

import java.util.Map;

/**
 * Part of the stand-in for the app's server: sign-in and the current user's data.
 * POST /user/login {username, password} -> {token, user_id, username, nickname, avatar, tt_id}
 * GET /user/info, /user/profile, /user/membership/info (Bearer token) and GET /session/socket,
 * the live channel's address.
 */
final class UserHandlers {
    static void register(StubServer s) {
        s.on("POST", "/user/login", r -> {
            Map<String, Object> in = r.json();
            String name = String.valueOf(in.getOrDefault("username", "")).trim();
            String password = String.valueOf(in.getOrDefault("password", ""));
            if (name.isEmpty() || password.isEmpty()) throw new StubServer.Fail(400, "请输入账号和密码");
            Users.User u = s.users.signIn(name, password);
            if (u == null) throw new StubServer.Fail(400, "密码错误");
            Map<String, Object> out = card(u);
            out.put("token", s.users.newToken(u));
            return out;
        });
        s.on("GET", "/user/info", r -> {
            Users.User u = r.user();
            long days = (System.currentTimeMillis() - u.createdAt) / 86400000L + 1;
            Map<String, Object> out = card(u);
            out.put("registration_days", days);
            out.put("registration_days_formatted", days + "天");
            return out;
        });
        s.on("GET", "/user/profile", r -> {
            Map<String, Object> out = card(r.user());
            out.put("phone", r.user().phone);
            return out;
        });
        // Not a member unless a test's own call paid one of the user's orders (MembershipHandlers).
        s.on("GET", "/user/membership/info", r -> MembershipHandlers.info(r.user().id));
        s.on("GET", "/session/socket", r -> {
            r.user();
            return Json.of("url", "ws://127.0.0.1:" + s.live.getPort());
        });
    }

    static Map<String, Object> card(Users.User u) {
        return Json.of("user_id", u.id, "username", u.username, "nickname", u.nickname, "avatar", u.avatar, "tt_id", u.ttId);
    }
}
