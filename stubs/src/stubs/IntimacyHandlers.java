package stubs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server: intimate relations (a mutual binding of two users in
 * one kind). GET /intimacy?user_id= -> [{id, name, items: [{user_id, nickname, avatar}]}] with
 * every kind; POST /intimacy/bind and /intimacy/unbind {type, user_id} with the signed-in user.
 */
final class IntimacyHandlers {
    static final Map<String, String> KINDS = new LinkedHashMap<>();

    static {
        KINDS.put("lover", "情侣");
        KINDS.put("bestie", "闺蜜");
        KINDS.put("buddy", "死党");
    }

    /** "kind:a:b" for each binding, a < b. */
    final Set<String> bindings = ConcurrentHashMap.newKeySet();

    static void register(StubServer s) {
        IntimacyHandlers h = new IntimacyHandlers();
        s.on("GET", "/intimacy", r -> {
            r.user();
            long me = Long.parseLong(r.query.getOrDefault("user_id", "0"));
            List<Object> out = new ArrayList<>();
            KINDS.forEach((kind, name) -> {
                List<Object> items = new ArrayList<>();
                for (Users.User u : s.users.all()) {
                    if (h.bindings.contains(key(kind, me, u.id))) items.add(UserHandlers.card(u));
                }
                out.add(Json.of("id", kind, "name", name, "items", items));
            });
            return out;
        });
        s.on("POST", "/intimacy/*", r -> {
            Users.User me = r.user();
            Map<String, Object> in = r.json();
            String kind = String.valueOf(in.get("type"));
            Users.User other = s.users.byId(((Number) in.getOrDefault("user_id", 0L)).longValue());
            if (!KINDS.containsKey(kind) || other == null || other == me) throw new StubServer.Fail(400, "关系或用户无效");
            if (r.path.endsWith("/bind")) h.bindings.add(key(kind, me.id, other.id));
            else if (!h.bindings.remove(key(kind, me.id, other.id))) throw new StubServer.Fail(404, "关系不存在");
            return null;
        });
    }

    static String key(String kind, long a, long b) {
        return kind + ":" + Math.min(a, b) + ":" + Math.max(a, b);
    }
}
