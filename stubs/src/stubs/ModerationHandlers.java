package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server: moderators. The owner (id 1) is always an admin; only
 * admins may see or change the list. GET /admin/list -> [{id, nickname}]; POST /admin/add {user_id}
 * (the user must exist), POST /admin/remove {user_id} (refused for the owner).
 * Reports: POST /report {user_id, type, remark}
 * by anyone signed in; for admins GET /report/list?status=pending|handled -> [{id, user_id, nickname,
 * type, remark, created_at, status, handler}], POST /report/handle {id, action: warn|mute|ban|reject}
 * (mute and ban restrict the reported account), GET /report/restricted -> [{user_id, nickname, avatar,
 * status}], POST /report/unrestrict {user_id}. GET /admin/roles -> {super_admin, user_admin, report_admin}.
 */
final class ModerationHandlers {
    static final class Report {
        long id, userId;
        String type, remark, status = "pending", handler, createdAt = java.time.LocalDateTime.now().toString();
    }

    final Set<Long> admins = ConcurrentHashMap.newKeySet();
    final List<Report> reports = new ArrayList<>();
    /** Restricted user id -> mute or ban. */
    final Map<Long, String> restricted = new ConcurrentHashMap<>();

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
            long id = ((Number) r.json().get("user_id")).longValue();
            if (id == 1) throw new StubServer.Fail(400, "不能移除所有者");
            m.admins.remove(id);
            return null;
        });
        s.on("POST", "/report", r -> {
            r.user();
            Map<String, Object> b = r.json();
            Report rep = new Report();
            rep.userId = ((Number) b.get("user_id")).longValue();
            if (s.users.byId(rep.userId) == null) throw new StubServer.Fail(404, "用户不存在");
            rep.type = String.valueOf(b.get("type"));
            rep.remark = b.get("remark") == null ? "" : String.valueOf(b.get("remark"));
            synchronized (m) {
                rep.id = m.reports.size() + 1;
                m.reports.add(rep);
            }
            return null;
        });
        s.on("GET", "/report/list", r -> {
            m.admin(r);
            boolean pending = "pending".equals(r.query.get("status"));
            List<Object> out = new ArrayList<>();
            synchronized (m) {
                for (Report rep : m.reports) {
                    if (pending != rep.status.equals("pending")) continue;
                    out.add(Json.of("id", rep.id, "user_id", rep.userId, "nickname", s.users.byId(rep.userId).nickname, "type", rep.type,
                            "remark", rep.remark, "created_at", rep.createdAt, "status", rep.status, "handler", rep.handler));
                }
            }
            return out;
        });
        s.on("POST", "/report/handle", r -> {
            Users.User admin = m.admin(r);
            Map<String, Object> b = r.json();
            long id = ((Number) b.get("id")).longValue();
            String action = String.valueOf(b.get("action"));
            if (!List.of("warn", "mute", "ban", "reject").contains(action)) throw new StubServer.Fail(400, "未知操作");
            synchronized (m) {
                Report rep = m.reports.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> new StubServer.Fail(404, "举报不存在"));
                if (!rep.status.equals("pending")) throw new StubServer.Fail(400, "该举报已处理");
                rep.status = action;
                rep.handler = admin.nickname;
                if (action.equals("mute") || action.equals("ban")) m.restricted.put(rep.userId, action);
            }
            return null;
        });
        s.on("GET", "/report/restricted", r -> {
            m.admin(r);
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Long, String> e : m.restricted.entrySet()) {
                Users.User u = s.users.byId(e.getKey());
                out.add(Json.of("user_id", e.getKey(), "nickname", u.nickname, "avatar", u.avatar, "status", e.getValue()));
            }
            return out;
        });
        s.on("POST", "/report/unrestrict", r -> {
            m.admin(r);
            m.restricted.remove(((Number) r.json().get("user_id")).longValue());
            return null;
        });
        // The caller's roles: the owner is the super and user admin; every admin handles reports.
        s.on("GET", "/admin/roles", r -> {
            long id = r.user().id;
            return Json.of("super_admin", id == 1, "user_admin", id == 1, "report_admin", m.admins.contains(id));
        });
    }

    /** The caller, who must be an admin (403 otherwise). */
    Users.User admin(StubServer.Req r) {
        Users.User u = r.user();
        if (!admins.contains(u.id)) throw new StubServer.Fail(403, "无权限");
        return u;
    }
}
