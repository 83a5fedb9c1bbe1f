package stubs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server: diary entries, kept per user.
 * POST /diary/delete {id} (Bearer token) deletes one of the user's entries; 404 when it has none
 * by that id. {@link #add} puts an entry in (the app has no screen that writes one).
 */
public final class DiaryHandlers {
    /** Entry id -> id of the user who wrote it. */
    static final Map<String, Long> OWNERS = new ConcurrentHashMap<>();

    static void register(StubServer s) {
        s.on("POST", "/diary/delete", r -> {
            String id = String.valueOf(r.json().get("id"));
            if (!OWNERS.remove(id, r.user().id)) throw new StubServer.Fail(404, "日记不存在");
            return null;
        });
    }

    public static void add(StubServer s, String username, String id) {
        for (Users.User u : s.users.all()) if (u.username.equals(username)) OWNERS.put(id, u.id);
    }

    public static boolean exists(String id) {
        return OWNERS.containsKey(id);
    }
}
