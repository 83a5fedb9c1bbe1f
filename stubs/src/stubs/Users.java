package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server: the accounts, in memory. Sign-in is a plain
 * stand-in: a new username is registered with its password; a known one needs the same password.
 */
public final class Users {
    public static final class User {
        public final long id;
        public volatile String username;
        public volatile String password;
        /** The TT number others search and scan to add this user. */
        public final long ttId;
        public final long createdAt = System.currentTimeMillis();
        public String nickname, avatar = "", phone;
        /** Live presence, kept by the live channel. */
        public volatile boolean online;
        public volatile long lastSeen;
        public volatile String network = "";
        public volatile int battery = -1;
        /** Commission earned from invited friends' orders, in cents (payments answer unpaid, so only tests credit it). */
        public volatile long commission;

        User(long id, String username, String password) {
            this.id = id;
            this.username = username;
            this.password = password;
            this.nickname = username;
            this.ttId = 10000000L + id * 7919 % 90000000;
        }
    }

    private final Map<String, User> byName = new ConcurrentHashMap<>();
    private final Map<String, User> byToken = new ConcurrentHashMap<>();
    private long nextId = 10001;

    /** The user for this name and password (registered on first use), or null for a wrong password. */
    public synchronized User signIn(String username, String password) {
        User u = byName.get(username);
        if (u == null) {
            // "admin" is the owner account, id 1 (the app offers owner-only tools to user id 1).
            u = new User("admin".equals(username) ? 1 : nextId++, username, password);
            byName.put(username, u);
        }
        return u.password.equals(password) ? u : null;
    }

    public String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, u);
        signedInAt.put(token, System.currentTimeMillis());
        return token;
    }

    /** When each token was given out: the account's signed-in devices are its live tokens. */
    public final Map<String, Long> signedInAt = new ConcurrentHashMap<>();

    public List<String> tokensOf(User u) {
        List<String> out = new ArrayList<>();
        byToken.forEach((token, x) -> { if (x == u) out.add(token); });
        return out;
    }

    public void signOut(String token) {
        byToken.remove(token);
    }

    public User byToken(String token) {
        return byToken.get(token);
    }

    public User byId(long id) {
        for (User u : byName.values()) if (u.id == id) return u;
        return null;
    }

    /** Gives u the new username; false when another account has it. */
    public synchronized boolean rename(User u, String username) {
        User other = byName.get(username);
        if (other != null) return other == u;
        byName.remove(u.username);
        u.username = username;
        byName.put(username, u);
        return true;
    }

    /** Deletes the account and its sessions. */
    public synchronized void remove(User u) {
        byName.remove(u.username);
        byToken.values().removeIf(x -> x == u);
    }

    public List<User> all() {
        return new ArrayList<>(byName.values());
    }
}
