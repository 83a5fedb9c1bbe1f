package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server: moderators. The owner (id 1) is always an admin; only
 * admins may see or change the list. GET /admin/list -> [{id, nickname}]; POST /admin/add {user_id}
 * (the user must exist), POST /admin/remove {user_id}.
 */
final class ModerationHandlers {
    final Set<Long> admins = ConcurrentHashMap.newKeySet();

    static void register(StubServer s) {
        ModerationHandlers m = new ModerationHandlers();
        m.admins.add(1L);
        s.on("GET", "/admin/list", r -> {
            m.admin(r);
            List<Object> out = new ArrayList<>();
            for (long id : m.admins) {
                Users.User u = s.users.byId(id);
                out.add(Json.of("id", id, "nickname", u == null ? "" : u.nickname));
            }
            return out;
        });
        s.on("POST", "/admin/add", r -> {
            m.admin(r);
            long id = ((Number) r.json().get("user_id")).longValue();
            if (s.users.byId(id) == null) throw new StubServer.Fail(404, "用户不存在");
            m.admins.add(id);
            return null;
        });
        s.on("POST", "/admin/remove", r -> {
            m.admin(r);
            m.admins.remove(((Number) r.json().get("user_id")).longValue());
            return null;
        });
    }

    /** The caller, who must be an admin (403 otherwise). */
    Users.User admin(StubServer.Req r) {
        Users.User u = r.user();
        if (!admins.contains(u.id)) throw new StubServer.Fail(403, "无权限");
        return u;
    }
}
