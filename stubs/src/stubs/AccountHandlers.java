package stubs;

import java.util.Map;

/**
 * Part of the stand-in for the app's server: account security.
 * POST /user/change-password {old_password, new_password}; DELETE /user/delete-account {password}
 * (Bearer token).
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
    }
}
