package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the app's server: tic-tac-toe rooms. The owner is black (X, odd moves, first).
 * POST /tictactoe/rooms creates one (status 1); GET /tictactoe/rooms/{id} -> the room {id, room_no, status
 * 1 waiting/2 playing/3 over, black{id,name,avatar}, white, winner_id, end_reason 1 line/2 resign/3 agreed
 * draw (0: full board), rematch_by, moves[{x,y,seq}]}. POST /tictactoe/rooms/{id}/{action}: join (takes the
 * free white seat), move {x,y} (on one's turn), resign, undo (takes back one's own last move), draw (agreed
 * when both asked), rematch (a new game when both asked), leave (waiting: the room closes, answering no room; playing: resigns).
 * Every change goes to the other player over the live channel as {type:"tictactoe", room_id, room}; the one
 * who made it has the room in the answer (a push to them as well could reach the screen before that answer,
 * which, arriving later, would then undo a newer push of the other's move).
 */
final class TicTacToeHandlers {
    static final class Room {
        final long id;
        Users.User black, white;
        int status = 1, endReason;
        long winner, rematchBy, drawBy;
        final List<int[]> moves = new ArrayList<>();

        Room(long id, Users.User black) {
            this.id = id;
            this.black = black;
        }

        Map<String, Object> json() {
            List<Object> ms = new ArrayList<>();
            for (int i = 0; i < moves.size(); i++) ms.add(Json.of("x", moves.get(i)[0], "y", moves.get(i)[1], "seq", i + 1));
            return Json.of("id", id, "room_no", String.valueOf(100000 + id), "status", status, "black", player(black), "white", player(white),
                    "winner_id", winner, "end_reason", endReason, "rematch_by", rematchBy, "moves", ms);
        }

        static Object player(Users.User u) {
            return u == null ? null : Json.of("id", u.id, "name", u.nickname, "avatar", u.avatar);
        }

        /** The mark (1 black, 2 white) at x,y, 0 when empty. */
        int at(int x, int y) {
            for (int i = 0; i < moves.size(); i++) if (moves.get(i)[0] == x && moves.get(i)[1] == y) return i % 2 == 0 ? 1 : 2;
            return 0;
        }

        boolean line(int m) {
            for (int i = 0; i < 3; i++) if (at(i, 0) == m && at(i, 1) == m && at(i, 2) == m || at(0, i) == m && at(1, i) == m && at(2, i) == m) return true;
            return at(0, 0) == m && at(1, 1) == m && at(2, 2) == m || at(2, 0) == m && at(1, 1) == m && at(0, 2) == m;
        }

        void end(long winner, int reason) {
            status = 3;
            this.winner = winner;
            endReason = reason;
            rematchBy = drawBy = 0;
        }

        long other(Users.User u) {
            return u.id == black.id ? (white == null ? 0 : white.id) : black.id;
        }
    }

    static void register(StubServer s) {
        Map<Long, Room> rooms = new ConcurrentHashMap<>();
        AtomicLong ids = new AtomicLong();
        s.on("POST", "/tictactoe/rooms", r -> {
            Room room = new Room(ids.incrementAndGet(), r.user());
            rooms.put(room.id, room);
            return room.json();
        });
        s.on("GET", "/tictactoe/rooms/*", r -> room(rooms, r.path.split("/")[3]).json());
        s.on("POST", "/tictactoe/rooms/*", r -> {
            Users.User me = r.user();
            String[] parts = r.path.split("/");
            Room room = room(rooms, parts[3]);
            synchronized (room) {
                boolean seated = me.id == room.black.id || room.white != null && me.id == room.white.id;
                String action = parts.length > 4 ? parts[4] : "";
                if (!action.equals("join") && !seated) throw new StubServer.Fail(403, "你不在这个房间");
                switch (action) {
                    case "join":
                        if (!seated && room.white != null) throw new StubServer.Fail(409, "房间已满");
                        if (!seated) {
                            room.white = me;
                            room.status = 2;
                        }
                        break;
                    case "move": {
                        Map<String, Object> in = r.json();
                        int x = ((Number) in.get("x")).intValue(), y = ((Number) in.get("y")).intValue(), mark = room.moves.size() % 2 + 1;
                        if (room.status != 2 || (mark == 1) != (me.id == room.black.id)) throw new StubServer.Fail(409, "还没轮到你");
                        if (x < 0 || x > 2 || y < 0 || y > 2 || room.at(x, y) != 0) throw new StubServer.Fail(400, "这里不能落子");
                        room.moves.add(new int[]{x, y});
                        if (room.line(mark)) room.end(me.id, 1);
                        else if (room.moves.size() == 9) room.end(0, 0);
                        break;
                    }
                    case "resign":
                    case "leave":
                        if (room.status == 1) rooms.remove(room.id);
                        else if (room.status == 2) room.end(room.other(me), 2);
                        break;
                    case "undo":
                        int last = room.moves.size() - 1;
                        if (room.status != 2 || last < 0 || (last % 2 == 0) != (me.id == room.black.id)) throw new StubServer.Fail(409, "没有可以悔的棋");
                        room.moves.remove(last);
                        break;
                    case "draw":
                        if (room.status != 2) throw new StubServer.Fail(409, "对局未在进行");
                        if (room.drawBy != 0 && room.drawBy != me.id) room.end(0, 3);
                        else room.drawBy = me.id;
                        break;
                    case "rematch":
                        if (room.status != 3) throw new StubServer.Fail(409, "对局未结束");
                        if (room.rematchBy != 0 && room.rematchBy != me.id) {
                            room.moves.clear();
                            room.status = 2;
                            room.winner = room.endReason = 0;
                            room.rematchBy = 0;
                        } else room.rematchBy = me.id;
                        break;
                    default:
                        throw new StubServer.Fail(404, "not found");
                }
                if (!rooms.containsKey(room.id)) return null;
                Map<String, Object> json = room.json();
                if (room.other(me) != 0) s.live.push(room.other(me), Json.of("type", "tictactoe", "room_id", room.id, "room", json));
                return json;
            }
        });
    }

    static Room room(Map<Long, Room> rooms, String id) {
        Room room = rooms.get(Long.parseLong(id));
        if (room == null) throw new StubServer.Fail(404, "房间不存在");
        return room;
    }
}
