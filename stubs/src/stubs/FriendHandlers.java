package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server: friendships, friend groups and friend requests.
 * GET /friend/list -> [{user, group_id, remark}]; GET /friend/groups -> [{id, name, sort, count}]
 * (id 0 is the default group); POST /friend/groups {name} creates, /friend/groups/rename {id, name},
 * /friend/groups/delete {id} (its members go back to group 0). GET /friend/search?keyword= ->
 * [{user, relation: none|sent|received|friend}] (TT number exact, username/nickname fuzzy);
 * POST /friend/request {user_id, message, source}; GET /friend/requests -> [{id, user, message,
 * source, createdAt, outgoing}]; POST /friend/request/{withdraw|reject|accept} {id};
 * POST /friend/remark {user_id, remark} sets my remark on a friend ("" clears it).
 */
final class FriendHandlers {
    static final class Group {
        final long id;
        String name;

        Group(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static final class Request {
        final long id, from, to;
        final String message, source, createdAt = java.time.Instant.now().toString();

        Request(long id, long from, long to, String message, String source) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.message = message;
            this.source = source;
        }
    }

    /** Per user: friend id -> group id. */
    final Map<Long, Map<Long, Long>> friends = new ConcurrentHashMap<>();
    final Map<Long, List<Group>> groups = new ConcurrentHashMap<>();
    final List<Request> requests = new ArrayList<>();
    /** Per user: friend id -> my remark. */
    final Map<Long, Map<Long, String>> remarks = new ConcurrentHashMap<>();
    long nextId = 1;

    static void register(StubServer s) {
        FriendHandlers f = new FriendHandlers();
        s.on("GET", "/friend/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Long, Long> e : f.friendsOf(r.user().id).entrySet()) {
                out.add(Json.of("user", user(s.users.byId(e.getKey())), "group_id", e.getValue(),
                        "remark", f.remarks.getOrDefault(r.user().id, Map.of()).getOrDefault(e.getKey(), "")));
            }
            return out;
        });
        s.on("POST", "/friend/remark", r -> {
            long me = r.user().id, friend = ((Number) r.json().getOrDefault("user_id", 0L)).longValue();
            if (!f.friendsOf(me).containsKey(friend)) throw new StubServer.Fail(404, "不是好友");
            f.remarks.computeIfAbsent(me, k -> new ConcurrentHashMap<>()).put(friend, String.valueOf(r.json().getOrDefault("remark", "")).trim());
            return null;
        });
        s.on("GET", "/friend/groups", r -> {
            long me = r.user().id;
            List<Object> out = new ArrayList<>();
            synchronized (f) {
                for (Group g : f.groupsOf(me)) {
                    long count = f.friendsOf(me).values().stream().filter(v -> v == g.id).count();
                    out.add(Json.of("id", g.id, "name", g.name, "sort", out.size(), "count", count));
                }
            }
            return out;
        });
        s.on("POST", "/friend/groups", r -> {
            String name = name(r);
            synchronized (f) {
                f.groupsOf(r.user().id).add(new Group(f.nextId++, name));
            }
            return null;
        });
        s.on("POST", "/friend/groups/rename", r -> {
            String name = name(r);
            f.group(r).name = name;
            return null;
        });
        s.on("POST", "/friend/groups/delete", r -> {
            Group g = f.group(r);
            synchronized (f) {
                f.groupsOf(r.user().id).remove(g);
                f.friendsOf(r.user().id).replaceAll((k, v) -> v == g.id ? 0L : v);
            }
            return null;
        });
        s.on("GET", "/friend/search", r -> {
            Users.User me = r.user();
            String q = r.query.getOrDefault("keyword", "").trim().toLowerCase();
            List<Object> out = new ArrayList<>();
            if (q.isEmpty()) return out;
            for (Users.User u : s.users.all()) {
                if (u == me || !(String.valueOf(u.ttId).equals(q) || u.username.toLowerCase().contains(q)
                        || u.nickname.toLowerCase().contains(q))) continue;
                String relation = f.friendsOf(me.id).containsKey(u.id) ? "friend"
                        : f.pending(me.id, u.id) != null ? "sent" : f.pending(u.id, me.id) != null ? "received" : "none";
                out.add(Json.of("user", user(u), "relation", relation));
            }
            return out;
        });
        s.on("POST", "/friend/request", r -> {
            Users.User me = r.user();
            Map<String, Object> in = r.json();
            Users.User to = s.users.byId(((Number) in.getOrDefault("user_id", 0L)).longValue());
            if (to == null || to == me) throw new StubServer.Fail(404, "用户不存在");
            if (f.friendsOf(me.id).containsKey(to.id)) throw new StubServer.Fail(400, "已经是好友");
            synchronized (f) {
                if (f.pending(me.id, to.id) != null) throw new StubServer.Fail(400, "已发送过申请");
                f.requests.add(new Request(f.nextId++, me.id, to.id, String.valueOf(in.getOrDefault("message", "")),
                        (String) in.get("source")));
            }
            f.pushCount(s, to.id);
            return null;
        });
        s.on("GET", "/friend/requests", r -> {
            long me = r.user().id;
            List<Object> out = new ArrayList<>();
            synchronized (f) {
                for (Request q : f.requests) {
                    if (q.from != me && q.to != me) continue;
                    out.add(Json.of("id", q.id, "user", user(s.users.byId(q.from == me ? q.to : q.from)), "message", q.message,
                            "source", q.source, "createdAt", q.createdAt, "outgoing", q.from == me));
                }
            }
            return out;
        });
        s.on("POST", "/friend/request/*", r -> {
            long me = r.user().id;
            long id = ((Number) r.json().getOrDefault("id", 0L)).longValue();
            String action = r.path.substring(r.path.lastIndexOf('/') + 1);
            Request q;
            synchronized (f) {
                q = f.requests.stream().filter(x -> x.id == id && (action.equals("withdraw") ? x.from : x.to) == me).findFirst().orElse(null);
                if (q == null) throw new StubServer.Fail(404, "申请不存在");
                f.requests.remove(q);
                if (action.equals("accept")) {
                    f.friendsOf(q.from).put(q.to, 0L);
                    f.friendsOf(q.to).put(q.from, 0L);
                }
            }
            f.pushCount(s, q.to);
            for (long u : new long[]{q.from, q.to}) s.live.push(u, Json.of("type", "friend_changed"));
            return null;
        });
    }

    Map<Long, Long> friendsOf(long user) {
        return friends.computeIfAbsent(user, k -> new ConcurrentHashMap<>());
    }

    synchronized List<Group> groupsOf(long user) {
        return groups.computeIfAbsent(user, k -> new ArrayList<>(List.of(new Group(0, "我的好友"))));
    }

    synchronized Group group(StubServer.Req r) {
        long id = ((Number) r.json().getOrDefault("id", -1L)).longValue();
        for (Group g : groupsOf(r.user().id)) if (g.id == id && id != 0) return g;
        throw new StubServer.Fail(404, "分组不存在");
    }

    synchronized Request pending(long from, long to) {
        for (Request q : requests) if (q.from == from && q.to == to) return q;
        return null;
    }

    synchronized void pushCount(StubServer s, long user) {
        s.live.push(user, Json.of("type", "pending_count", "count", requests.stream().filter(q -> q.to == user).count()));
    }

    static String name(StubServer.Req r) {
        String name = String.valueOf(r.json().getOrDefault("name", "")).trim();
        if (name.isEmpty() || name.length() > 12) throw new StubServer.Fail(400, "分组名需为1-12字");
        return name;
    }

    static Map<String, Object> user(Users.User u) {
        Map<String, Object> out = UserHandlers.card(u);
        out.put("id", u.id);
        return out;
    }
}
