package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the app's server: the playground's game rooms.
 * GET /playground/rooms?game= -> {rooms: [{id, game, status, host{name, avatar}, white{name, avatar}}]};
 * POST /playground/rooms {game} enters a room of the game: joins the first one waiting for a player
 * (status 1 -> 2, the host hears it over the live channel) or opens a new one (status 1).
 */
final class PlaygroundHandlers {
    static final class Room {
        final long id;
        final String game;
        final Users.User host;
        volatile Users.User white;

        Room(long id, String game, Users.User host) {
            this.id = id;
            this.game = game;
            this.host = host;
        }
    }

    final List<Room> rooms = new CopyOnWriteArrayList<>();

    static void register(StubServer s) {
        PlaygroundHandlers h = new PlaygroundHandlers();
        s.on("GET", "/playground/rooms", r -> {
            r.user();
            List<Object> out = new ArrayList<>();
            for (Room room : h.rooms) if (room.game.equals(r.query.get("game"))) out.add(card(room));
            return Json.of("rooms", out);
        });
        s.on("POST", "/playground/rooms", r -> {
            Users.User me = r.user();
            String game = String.valueOf(r.json().getOrDefault("game", ""));
            if (game.isEmpty()) throw new StubServer.Fail(400, "请选择游戏");
            synchronized (h) {
                for (Room room : h.rooms) {
                    if (!room.game.equals(game) || room.white != null) continue;
                    if (room.host == me) return card(room);
                    room.white = me;
                    s.live.push(room.host.id, Json.of("type", "room", "room_id", room.id, "status", 2));
                    return card(room);
                }
                Room room = new Room(h.rooms.size() + 1, game, me);
                h.rooms.add(room);
                return card(room);
            }
        });
    }

    static Map<String, Object> card(Room room) {
        return Json.of("id", room.id, "game", room.game, "status", room.white == null ? 1 : 2,
                "host", player(room.host), "white", room.white == null ? null : player(room.white));
    }

    static Map<String, Object> player(Users.User u) {
        return Json.of("name", u.nickname, "avatar", u.avatar);
    }
}
