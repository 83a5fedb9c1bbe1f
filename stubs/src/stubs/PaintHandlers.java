/*
 * Keeps paint rooms in a map keyed by id and serves them over HTTP and the live "paint" channel.
 * Creating a room makes the caller its owner, and joining fills the one guest slot under the
 * room's lock. card reports state 1 until a guest is set and 2 after that. Path lookups go through
 * room, which gives 404 for an unparsable id, an unknown id or a room older than KEEP_MS. Live
 * messages from a member are stored in the room's events and pushed to the other member, if there
 * is one.
 */
package stubs;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the app's server: shared paint rooms (kept 48 hours).
 * POST /paint/rooms {mode, ratio, image (base64, optional)} opens a room (state 1: waiting for a guest);
 * GET /paint/rooms/{id} -> {room, events}; POST /paint/rooms/{id}/join makes the caller the guest (state 2,
 * the owner hears {kind:"joined", data: room}) and answers the same; POST /paint/rooms/{id}/leave tells the other one {kind:"left"};
 * GET /paint/rooms/{id}/image the uploaded picture. A room is {id, mode, image, ratio, state, owner, guest}.
 * Live channel "paint" {room_id, kind, data} from a member is kept in the room's events and relayed to
 * the other member with user_id.
 */
final class PaintHandlers {
    static final long KEEP_MS = 48L * 3600 * 1000;

    static final class Room {
        final long id, created = System.currentTimeMillis();
        final String mode;
        final double ratio;
        final byte[] image;
        final Users.User owner;
        volatile Users.User guest;
        final List<Object> events = new CopyOnWriteArrayList<>();

        Room(long id, String mode, double ratio, byte[] image, Users.User owner) {
            this.id = id;
            this.mode = mode;
            this.ratio = ratio;
            this.image = image;
            this.owner = owner;
        }
    }

    final Map<Long, Room> rooms = new ConcurrentHashMap<>();

    static void register(StubServer s) {
        PaintHandlers h = new PaintHandlers();
        s.on("POST", "/paint/rooms", r -> {
            Users.User me = r.user();
            Map<String, Object> b = r.json();
            Object image = b.get("image");
            Object ratio = b.getOrDefault("ratio", 1.0);
            Room room = new Room(h.rooms.size() + 1, String.valueOf(b.getOrDefault("mode", "blank")),
                    ratio instanceof Number ? ((Number) ratio).doubleValue() : 1.0,
                    image == null ? null : Base64.getDecoder().decode(String.valueOf(image)), me);
            h.rooms.put(room.id, room);
            return card(room);
        });
        s.on("GET", "/paint/rooms/*", r -> {
            String[] p = r.path.split("/");
            Room room = h.room(p[3]);
            if (p.length > 4 && p[4].equals("image")) {
                if (room.image == null) throw new StubServer.Fail(404, "没有图片");
                return room.image;
            }
            r.user();
            return Json.of("room", card(room), "events", new ArrayList<>(room.events));
        });
        s.on("POST", "/paint/rooms/*", r -> {
            Users.User me = r.user();
            String[] p = r.path.split("/");
            Room room = h.room(p[3]);
            String action = p.length > 4 ? p[4] : "";
            if (action.equals("join")) {
                synchronized (room) {
                    if (room.guest != null && room.guest != me && room.owner != me) throw new StubServer.Fail(409, "房间已满");
                    if (room.owner != me && room.guest == null) {
                        room.guest = me;
                        s.live.push(room.owner.id, Json.of("type", "paint", "room_id", room.id, "kind", "joined", "data", card(room), "user_id", me.id));
                    }
                }
                return Json.of("room", card(room), "events", new ArrayList<>(room.events));
            }
            if (!action.equals("leave")) throw new StubServer.Fail(404, "not found: " + r.path);
            Users.User other = room.owner == me ? room.guest : room.owner;
            if (other != null) s.live.push(other.id, Json.of("type", "paint", "room_id", room.id, "kind", "left", "data", Json.of(), "user_id", me.id));
            return card(room);
        });
        s.live.on("paint", (u, m) -> {
            Room room = h.rooms.get(((Number) m.getOrDefault("room_id", 0L)).longValue());
            if (room == null || (room.owner != u && room.guest != u)) return;
            Map<String, Object> event = Json.of("type", "paint", "room_id", room.id, "kind", m.get("kind"),
                    "data", m.get("data"), "user_id", u.id, "time", System.currentTimeMillis());
            room.events.add(event);
            Users.User other = room.owner == u ? room.guest : room.owner;
            if (other != null) s.live.push(other.id, event);
        });
    }

    Room room(String id) {
        Room room;
        try {
            room = rooms.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            room = null;
        }
        if (room == null || System.currentTimeMillis() - room.created > KEEP_MS) throw new StubServer.Fail(404, "房间不存在或已解散");
        return room;
    }

    static Map<String, Object> card(Room room) {
        return Json.of("id", room.id, "mode", room.mode, "image", room.image == null ? "" : "/paint/rooms/" + room.id + "/image",
                "ratio", room.ratio, "state", room.guest == null ? 1 : 2, "owner", member(room.owner), "guest", room.guest == null ? null : member(room.guest));
    }

    static Map<String, Object> member(Users.User u) {
        return Json.of("id", u.id, "name", u.nickname, "avatar", u.avatar);
    }
}
