package stubs;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.BiConsumer;

/**
 * Part of the stand-in for the app's server: the live channel, a WebSocket on its own free port
 * (GET /session/socket names it). A client connects with "Authorization: Bearer <token>".
 * Messages are JSON objects with a "type":
 * - "presence" from a client {network, battery}: stored and sent to every other connected user as
 *   {type:"presence", user_id, online, last_seen, network, battery}; a user's last socket closing
 *   sends online=false. A new connection first gets everyone's known presence.
 * - other types from a client go to the handler a feature area registered with {@link #on}.
 * - feature areas send to a user with {@link #push}: "pending_count" {count}, "friend_changed",
 *   room updates {type, room_id, ...}.
 */
public final class LiveChannel extends WebSocketServer {
    private final Users users;
    private final Map<Long, Set<WebSocket>> sockets = new ConcurrentHashMap<>();
    private final Map<String, BiConsumer<Users.User, Map<String, Object>>> handlers = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    LiveChannel(Users users) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.users = users;
        setReuseAddr(true);
        setDaemon(true);
    }

    void begin() throws InterruptedException {
        start();
        started.await();
    }

    void end() {
        try {
            stop(500);
        } catch (InterruptedException ignored) {
        }
    }

    /** Handles client messages of one type. */
    public void on(String type, BiConsumer<Users.User, Map<String, Object>> h) {
        handlers.put(type, h);
    }

    /** Sends a message to every open socket of the user. */
    public void push(long userId, Map<String, Object> message) {
        String text = Json.write(message);
        for (WebSocket ws : sockets.getOrDefault(userId, Set.of())) ws.send(text);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket ws, ClientHandshake hs) {
        String auth = hs.getFieldValue("Authorization");
        Users.User u = auth.startsWith("Bearer ") ? users.byToken(auth.substring(7).trim()) : null;
        if (u == null) {
            ws.close(4001, "unauthorized");
            return;
        }
        ws.setAttachment(u);
        for (Users.User other : users.all()) {
            if (other != u && (other.online || other.lastSeen > 0)) ws.send(Json.write(presence(other)));
        }
        sockets.computeIfAbsent(u.id, k -> ConcurrentHashMap.newKeySet()).add(ws);
        u.online = true;
        announce(u);
    }

    @Override
    public void onMessage(WebSocket ws, String text) {
        Users.User u = ws.getAttachment();
        Map<String, Object> m = Json.parseObject(text);
        Object type = m.get("type");
        if ("presence".equals(type)) {
            u.network = String.valueOf(m.getOrDefault("network", ""));
            u.battery = m.get("battery") instanceof Number ? ((Number) m.get("battery")).intValue() : -1;
            announce(u);
        } else if (handlers.containsKey(String.valueOf(type))) {
            handlers.get(String.valueOf(type)).accept(u, m);
        }
    }

    @Override
    public void onClose(WebSocket ws, int code, String reason, boolean remote) {
        Users.User u = ws.getAttachment();
        Set<WebSocket> mine = u == null ? null : sockets.get(u.id);
        if (mine != null && mine.remove(ws) && mine.isEmpty()) {
            u.online = false;
            u.lastSeen = System.currentTimeMillis();
            announce(u);
        }
    }

    @Override
    public void onError(WebSocket ws, Exception e) {
    }

    private void announce(Users.User u) {
        for (Long id : sockets.keySet()) if (id != u.id) push(id, presence(u));
    }

    private static Map<String, Object> presence(Users.User u) {
        return Json.of("type", "presence", "user_id", u.id, "online", u.online, "last_seen", u.lastSeen,
                "network", u.network, "battery", u.battery);
    }
}
