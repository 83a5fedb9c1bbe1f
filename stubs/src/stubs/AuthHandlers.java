package stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server: signing in other apps and devices.
 * GET /oauth/client?client_id -> {name, scheme}; POST /oauth/authorize {client_id, code_challenge,
 * challenge_method, scope} (Bearer) -> {code}.
 * POST /auth/qr/create {device} -> {token, expires_in}; GET /auth/qr/status?token -> {status,
 * account} plus the session (token, user_id, username) once confirmed; POST /auth/qr/confirm
 * {token} (Bearer, the scanning device) confirms it for that user.
 * The apps a user has authorized are the clients of their codes: GET /user/authorized-apps ->
 * [{client_id, name, scope, authorized_at}]; POST /user/authorized-apps/revoke {client_id} drops them.
 */
final class AuthHandlers {
    /** The third-party apps that may ask for sign-in: client id -> {name, callback scheme ("" = the one asked)}. */
    static final Map<String, String[]> CLIENTS = Map.of("tbox-ledger", new String[]{"记账本", ""});
    static final long QR_SECONDS = 300;

    static final class Qr {
        final long expiresAt = System.currentTimeMillis() + QR_SECONDS * 1000;
        volatile Users.User user;
        volatile boolean confirmed;
    }

    /** Issued authorization codes: code -> {client id, user id, challenge, method, scope, issued at}. */
    final Map<String, Object[]> codes = new ConcurrentHashMap<>();
    final Map<String, Qr> qrs = new ConcurrentHashMap<>();

    static void register(StubServer s) {
        AuthHandlers h = new AuthHandlers();
        s.on("GET", "/oauth/client", r -> Json.of("name", client(r.query.get("client_id"))[0], "scheme", client(r.query.get("client_id"))[1]));
        s.on("POST", "/oauth/authorize", r -> {
            Users.User u = r.user();
            Map<String, Object> in = r.json();
            client(String.valueOf(in.get("client_id")));
            String code = UUID.randomUUID().toString().replace("-", "");
            h.codes.put(code, new Object[]{in.get("client_id"), u.id, in.get("code_challenge"), in.get("challenge_method"), in.get("scope"), System.currentTimeMillis()});
            return Json.of("code", code);
        });
        s.on("GET", "/user/authorized-apps", r -> {
            Users.User u = r.user();
            Map<Object, Object[]> latest = new TreeMap<>();
            for (Object[] c : h.codes.values()) if (c[1].equals(u.id)) latest.merge(c[0], c, (a, b) -> (long) a[5] > (long) b[5] ? a : b);
            List<Object> out = new ArrayList<>();
            for (Object[] c : latest.values())
                out.add(Json.of("client_id", c[0], "name", client((String) c[0])[0], "scope", c[4],
                        "authorized_at", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date((long) c[5]))));
            return out;
        });
        s.on("POST", "/user/authorized-apps/revoke", r -> {
            Users.User u = r.user();
            Object id = r.json().get("client_id");
            h.codes.values().removeIf(c -> c[1].equals(u.id) && c[0].equals(id));
            return null;
        });
        s.on("POST", "/auth/qr/create", r -> {
            // Starts with a letter: the app reads a code that starts with digits as a user number.
            String token = "q" + UUID.randomUUID().toString().replace("-", "").substring(1);
            h.qrs.put(token, new Qr());
            return Json.of("token", token, "expires_in", QR_SECONDS);
        });
        s.on("GET", "/auth/qr/status", r -> {
            Qr q = h.qr(r.query.get("token"));
            if (System.currentTimeMillis() > q.expiresAt) return Json.of("status", "expired");
            if (q.user == null) return Json.of("status", "pending");
            if (!q.confirmed) return Json.of("status", "scanned", "account", q.user.username);
            h.qrs.remove(r.query.get("token"));
            return Json.of("status", "confirmed", "account", q.user.username, "token", s.users.newToken(q.user),
                    "user_id", q.user.id, "username", q.user.username);
        });
        s.on("POST", "/auth/qr/scan", r -> {
            h.live(String.valueOf(r.json().get("token"))).user = r.user();
            return null;
        });
        s.on("POST", "/auth/qr/confirm", r -> {
            Users.User u = r.user();
            Qr q = h.live(String.valueOf(r.json().get("token")));
            q.user = u;
            q.confirmed = true;
            return null;
        });
    }

    static String[] client(String id) {
        String[] c = id == null ? null : CLIENTS.get(id);
        if (c == null) throw new StubServer.Fail(404, "未知的应用");
        return c;
    }

    Qr qr(String token) {
        Qr q = token == null ? null : qrs.get(token);
        if (q == null) throw new StubServer.Fail(404, "二维码不存在");
        return q;
    }

    /** The QR session for token, if it has not expired. */
    Qr live(String token) {
        Qr q = qr(token);
        if (System.currentTimeMillis() > q.expiresAt) throw new StubServer.Fail(400, "二维码已过期");
        return q;
    }
}
