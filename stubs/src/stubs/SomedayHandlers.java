package stubs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the app's server: countdowns and anniversaries ("有朝一日"), shared with friends.
 * POST /someday/events {title, date, type countdown|anniversary, repeat_type, repeat_interval, note, image_url} adds one
 * (a blank title is 400); PUT /someday/events/{id} changes those fields and DELETE /someday/events/{id} removes it
 * (owner only). GET /someday/events lists the caller's own events and those shared with them (accepted or pending);
 * GET /someday/events/{id} one of them. Each carries the fields above plus event_date, remark, image, is_countdown,
 * is_owner, share_type (couple|group, none while unshared), user {id, nickname, username, avatar} (the owner),
 * shared_users (accepted members), shared_count, status (pending: the caller has not answered an invite),
 * inviter_name, members [{id, name, avatar, creator, pending}]. POST /someday/events/{id}/invite {user_ids,
 * share_type} invites friends (owner); /respond {accept} answers the caller's invite (decline leaves it);
 * /remove {user_id} takes a member off (owner).
 */
final class SomedayHandlers {
    static final class Event {
        final long id;
        final Users.User owner;
        final Map<String, Object> fields = new LinkedHashMap<>();
        String shareType = "group";
        /** Members other than the owner, each with whether they have accepted. */
        final Map<Users.User, Boolean> members = new LinkedHashMap<>();

        Event(long id, Users.User owner) {
            this.id = id;
            this.owner = owner;
        }

        boolean sees(Users.User u) {
            return u == owner || members.containsKey(u);
        }

        Map<String, Object> json(Users.User me) {
            Map<String, Object> out = new LinkedHashMap<>(fields);
            List<Object> shared = new ArrayList<>(), all = new ArrayList<>();
            all.add(Json.of("id", owner.id, "name", owner.nickname, "avatar", owner.avatar, "creator", true, "pending", false));
            members.forEach((u, accepted) -> {
                if (accepted) shared.add(user(u));
                all.add(Json.of("id", u.id, "name", u.nickname, "avatar", u.avatar, "creator", false, "pending", !accepted));
            });
            out.putAll(Json.of("id", id, "event_date", fields.get("date"), "remark", fields.getOrDefault("note", ""),
                    "image", fields.getOrDefault("image_url", ""), "is_countdown", !"anniversary".equals(fields.get("type")),
                    "is_owner", me == owner, "share_type", members.isEmpty() ? "none" : shareType, "user", user(owner),
                    "shared_users", shared, "shared_count", shared.size(), "status", Boolean.FALSE.equals(members.get(me)) ? "pending" : "accepted",
                    "inviter_name", owner.nickname, "members", all));
            return out;
        }

        static Map<String, Object> user(Users.User u) {
            return Json.of("id", u.id, "nickname", u.nickname, "username", u.username, "avatar", u.avatar);
        }
    }

    final List<Event> events = new CopyOnWriteArrayList<>();
    final AtomicLong ids = new AtomicLong();

    static void register(StubServer s) {
        SomedayHandlers h = new SomedayHandlers();
        s.on("GET", "/someday/events", r -> {
            Users.User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Event e : h.events) if (e.sees(me)) out.add(e.json(me));
            return out;
        });
        s.on("POST", "/someday/events", r -> {
            Event e = new Event(h.ids.incrementAndGet(), r.user());
            e.fields.putAll(fields(r));
            h.events.add(e);
            return e.json(e.owner);
        });
        s.on("GET", "/someday/events/*", r -> {
            Users.User me = r.user();
            return h.find(me, r.path.split("/")[3]).json(me);
        });
        s.on("PUT", "/someday/events/*", r -> {
            Event e = h.owned(r.user(), r.path.split("/")[3]);
            e.fields.putAll(fields(r));
            return e.json(e.owner);
        });
        s.on("DELETE", "/someday/events/*", r -> {
            Event e = h.owned(r.user(), r.path.split("/")[3]);
            h.events.remove(e);
            return e.json(e.owner);
        });
        s.on("POST", "/someday/events/*", r -> {
            Users.User me = r.user();
            String[] parts = r.path.split("/");
            Map<String, Object> body = r.json();
            Event e = h.find(me, parts[3]);
            synchronized (e) {
                switch (parts.length > 4 ? parts[4] : "") {
                    case "invite":
                        if (me != e.owner) throw new StubServer.Fail(403, "只有创建者可以邀请");
                        e.shareType = String.valueOf(body.getOrDefault("share_type", "group"));
                        for (Object id : (List<Object>) body.getOrDefault("user_ids", List.of())) {
                            Users.User u = s.users.byId(Long.parseLong(String.valueOf(id)));
                            if (u != null && u != e.owner) e.members.putIfAbsent(u, false);
                        }
                        break;
                    case "respond":
                        if (e.members.get(me) != Boolean.FALSE) throw new StubServer.Fail(409, "没有待处理的邀请");
                        if (Boolean.TRUE.equals(body.get("accept"))) e.members.put(me, true);
                        else e.members.remove(me);
                        break;
                    case "remove":
                        if (me != e.owner) throw new StubServer.Fail(403, "只有创建者可以移除成员");
                        e.members.remove(s.users.byId(((Number) body.getOrDefault("user_id", 0L)).longValue()));
                        break;
                    default:
                        throw new StubServer.Fail(404, "not found");
                }
                return e.json(me);
            }
        });
    }

    static Map<String, Object> fields(StubServer.Req r) {
        Map<String, Object> body = r.json();
        body.remove("id");
        if (String.valueOf(body.getOrDefault("title", "")).trim().isEmpty()) throw new StubServer.Fail(400, "名称不能为空");
        return body;
    }

    Event find(Users.User me, String id) {
        for (Event e : events) if (String.valueOf(e.id).equals(id) && e.sees(me)) return e;
        throw new StubServer.Fail(404, "不存在");
    }

    Event owned(Users.User me, String id) {
        Event e = find(me, id);
        if (e.owner != me) throw new StubServer.Fail(403, "只有创建者可以修改");
        return e;
    }
}
