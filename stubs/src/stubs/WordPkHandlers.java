package stubs;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the app's server: word PK rooms. POST /wordpk/rooms {book_id, count} creates one (status 1
 * waiting) with one question set for both players (the book's quiz, at most its words); POST /wordpk/rooms/{id}/join
 * takes the free seat (status 2; the creator gets the room as it is); GET .../questions -> [{word, options, answer}];
 * POST .../result {correct, duration} records a player's score; once both have, status 3 and winner_id: more right
 * answers, then less time, else 0 (a draw); POST .../leave dismisses a waiting room. A live message {type:
 * "wordpk_progress", room_id, progress, score} records a player's progress. A room is {id, room_no, book_name, total,
 * status, winner_id, creator{id,name,avatar,score,progress}, opponent (null while waiting)}. Every change goes over
 * the live channel as {type:"wordpk", room_id, room}: after a request to the other player (the one who made it has
 * the room in the answer), after a progress message to both.
 */
final class WordPkHandlers {
    static final class Seat {
        final Users.User user;
        int score, progress;
        long duration = -1;

        Seat(Users.User user) {
            this.user = user;
        }

        Object json() {
            return Json.of("id", user.id, "name", user.nickname, "avatar", user.avatar, "score", score, "progress", progress);
        }
    }

    static final class Room {
        final long id;
        final int book;
        final List<Object> questions;
        final Seat creator;
        Seat opponent;
        int status = 1;
        long winner;

        Room(long id, int book, List<Object> questions, Users.User creator) {
            this.id = id;
            this.book = book;
            this.questions = questions;
            this.creator = new Seat(creator);
        }

        Map<String, Object> json() {
            return Json.of("id", id, "room_no", String.valueOf(200000 + id), "book_name", WordHandlers.BOOKS[book - 1][0],
                    "total", questions.size(), "status", status, "winner_id", winner, "creator", creator.json(),
                    "opponent", opponent == null ? null : opponent.json());
        }

        Seat seat(Users.User u) {
            return creator.user.id == u.id ? creator : opponent != null && opponent.user.id == u.id ? opponent : null;
        }

        void push(StubServer s, Seat to) {
            if (to != null) s.live.push(to.user.id, Json.of("type", "wordpk", "room_id", id, "room", json()));
        }
    }

    static void register(StubServer s) {
        Map<Long, Room> rooms = new ConcurrentHashMap<>();
        AtomicLong ids = new AtomicLong();
        s.on("POST", "/wordpk/rooms", r -> {
            Map<String, Object> in = r.json();
            int book = ((Number) in.get("book_id")).intValue();
            Room room = new Room(ids.incrementAndGet(), book, WordHandlers.quiz(book, ((Number) in.get("count")).intValue(), new HashSet<>()), r.user());
            rooms.put(room.id, room);
            return room.json();
        });
        s.on("GET", "/wordpk/rooms/*", r -> {
            Room room = room(rooms, r.path.split("/")[3]);
            if (room.seat(r.user()) == null) throw new StubServer.Fail(403, "你不在这个房间");
            return room.questions;
        });
        s.on("POST", "/wordpk/rooms/*", r -> {
            Users.User me = r.user();
            String[] parts = r.path.split("/");
            Room room = room(rooms, parts[3]);
            synchronized (room) {
                String action = parts.length > 4 ? parts[4] : "";
                Seat mine = room.seat(me);
                if (mine == null && !action.equals("join")) throw new StubServer.Fail(403, "你不在这个房间");
                switch (action) {
                    case "join":
                        if (mine != null) return room.json();
                        if (room.opponent != null) throw new StubServer.Fail(409, "房间已满");
                        room.opponent = mine = new Seat(me);
                        room.status = 2;
                        break;
                    case "result": {
                        if (room.status != 2) throw new StubServer.Fail(409, "对战未在进行");
                        Map<String, Object> in = r.json();
                        mine.score = ((Number) in.get("correct")).intValue();
                        mine.duration = ((Number) in.get("duration")).longValue();
                        mine.progress = room.questions.size();
                        Seat c = room.creator, o = room.opponent;
                        if (c.duration >= 0 && o.duration >= 0) {
                            room.status = 3;
                            room.winner = c.score != o.score ? (c.score > o.score ? c : o).user.id
                                    : c.duration != o.duration ? (c.duration < o.duration ? c : o).user.id : 0;
                        }
                        break;
                    }
                    case "leave":
                        if (room.status != 1) throw new StubServer.Fail(409, "对战已开始");
                        rooms.remove(room.id);
                        return null;
                    default:
                        throw new StubServer.Fail(404, "not found");
                }
                room.push(s, mine == room.creator ? room.opponent : room.creator);
                return room.json();
            }
        });
        s.live.on("wordpk_progress", (u, m) -> {
            Room room = rooms.get(((Number) m.get("room_id")).longValue());
            Seat mine = room == null ? null : room.seat(u);
            if (mine == null) return;
            synchronized (room) {
                mine.progress = ((Number) m.get("progress")).intValue();
                mine.score = ((Number) m.get("score")).intValue();
                room.push(s, room.creator);
                room.push(s, room.opponent);
            }
        });
    }

    static Room room(Map<Long, Room> rooms, String id) {
        Room room = rooms.get(Long.parseLong(id));
        if (room == null) throw new StubServer.Fail(404, "房间不存在");
        return room;
    }
}
