package stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: account security.
 * POST /user/change-password {old_password, new_password}; DELETE /user/delete-account {password}
 * (Bearer token); POST /user/change-username {username} (refused when another account has the name);
 * the signed-in devices: GET /user/devices, POST /user/devices/remove {id}.
 */
final class AccountHandlers {
    static void register(StubServer s) {
        s.on("POST", "/user/change-password", r -> {
            Users.User u = r.user();
            Map<String, Object> in = r.json();
            if (!u.password.equals(String.valueOf(in.get("old_password")))) throw new StubServer.Fail(400, "当前密码错误");
            u.password = String.valueOf(in.get("new_password"));
            return null;
        });
        s.on("DELETE", "/user/delete-account", r -> {
            Users.User u = r.user();
            if (!u.password.equals(String.valueOf(r.json().get("password")))) throw new StubServer.Fail(400, "密码错误");
            s.users.remove(u);
            return null;
        });
        s.on("POST", "/user/change-username", r -> {
            if (!s.users.rename(r.user(), String.valueOf(r.json().get("username")))) throw new StubServer.Fail(400, "该用户名已被使用");
            return null;
        });
        s.on("GET", "/user/devices", r -> {
            Users.User u = r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (String token : s.users.tokensOf(u)) {
                String at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(s.users.signedInAt.get(token)));
                out.add(Json.of("id", token.substring(0, 8), "device_name", "Android", "login_time", at,
                        "current", r.header("Authorization").endsWith(token)));
            }
            return out;
        });
        s.on("POST", "/user/devices/remove", r -> {
            String id = String.valueOf(r.json().get("id"));
            for (String token : s.users.tokensOf(r.user())) if (token.startsWith(id)) s.users.signOut(token);
            return null;
        });
    }
}
