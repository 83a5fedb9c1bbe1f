package stubs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the app's server: driving-test papers and PK rooms.
 * POST /exam/papers {subject 1|4} -> a paper {id, subject, duration (s), questions [{text, type 1 true/false|2 single|
 * 3 multi, options [{label, text}], answer (labels, "ABD"), analysis, image}]}: the subject's bank (a small sample of
 * traffic-rule questions) in random order; no sign-in needed. POST /exam/papers/{id}/submit {answers {index:
 * labels}, time_used} grades it -> {score (correct/total × 100, one decimal), correct, total, room (PK papers)}.
 * Rooms (signed in): POST /exam/rooms {subject}; GET /exam/rooms/{id}; GET /exam/rooms/{id}/paper; POST
 * /exam/rooms/{id}/{join|progress {answered}|leave}. A room is {id, code, subject, status 1 waiting|2 answering|3 over,
 * host/guest {id, name, avatar}, host_score, guest_score, winner_id (0 draw), host_submitted, guest_submitted,
 * host_answered, guest_answered, exam_id, deadline (epoch s), now (epoch s)}; it ends when both have handed in, or a
 * minute after the deadline (who has not handed in scores 0). Every change goes to both over the live channel as
 * {type:"exam", room_id, room}. leave closes a waiting room.
 */
final class ExamHandlers {
    /** Each question: type, text, options ("|"-separated, labelled A, B, ...), answer, analysis. */
    static final String[][] SUBJECT1 = {
            {"1", "驾驶机动车在道路上违反道路交通安全法的行为，属于违法行为。", "正确|错误", "A", "违反道路交通安全法律、法规关于道路通行规定的行为，都属于交通违法行为。"},
            {"2", "初次申领的机动车驾驶证，实习期是多长时间？", "6个月|12个月|16个月|18个月", "B", "初次申领机动车驾驶证的，自领证之日起12个月为实习期。"},
            {"2", "一个记分周期内累积记分达到多少分，公安机关交通管理部门扣留驾驶证？", "6分|9分|12分|15分", "C", "一个记分周期内累积记分达到12分的，扣留驾驶证，驾驶人须参加道路交通安全法律法规的学习并考试。"},
            {"1", "饮酒后驾驶机动车的，处暂扣六个月机动车驾驶证，并处一千元以上二千元以下罚款。", "正确|错误", "A", "道路交通安全法第九十一条对饮酒后驾驶机动车的处罚作了这样的规定。"},
            {"2", "在没有道路中心线的城市道路上，机动车最高速度不得超过多少？", "每小时30公里|每小时40公里|每小时50公里|每小时70公里", "A", "没有道路中心线的道路，城市道路为每小时30公里，公路为每小时40公里。"},
            {"2", "高速公路上，小型载客汽车最高车速不得超过多少？", "每小时100公里|每小时110公里|每小时120公里|每小时130公里", "C", "高速公路最高车速不得超过每小时120公里。"},
            {"1", "机动车在高速公路上发生故障时，警告标志应当设置在故障车来车方向150米以外。", "正确|错误", "A", "在高速公路上发生故障，警告标志应设置在故障车来车方向150米以外，车上人员迅速转移到右侧路肩上或应急车道内。"},
            {"1", "前方道路拥堵时，可以借用应急车道超越前方车辆。", "正确|错误", "B", "非紧急情况不得在应急车道行驶或者停车。"},
            {"2", "机动车驾驶证的有效期分为6年、10年和哪一种？", "12年|15年|20年|长期", "D", "机动车驾驶证有效期分为六年、十年和长期。"},
    };
    static final String[][] SUBJECT4 = {
            {"3", "雨天驾驶机动车，下列做法正确的是？", "降低车速|加大跟车距离|紧跟前车行驶|平稳使用制动", "ABD", "雨天路滑、视线差，应降低车速、加大跟车距离，避免紧急制动。"},
            {"3", "发生交通事故后，下列哪些做法是正确的？", "立即停车|保护现场|抢救受伤人员|驾车驶离现场", "ABC", "发生事故应立即停车、保护现场，造成人身伤亡的应立即抢救受伤人员并报警；驶离现场属于逃逸。"},
            {"2", "行车中遇到行人正在通过人行横道，应当怎样做？", "鸣喇叭催促|停车让行|绕行通过|加速通过", "B", "机动车行经人行横道，遇行人正在通过时，应当停车让行。"},
            {"1", "夜间会车时，应当在距相对方向来车150米以外改用近光灯。", "正确|错误", "A", "夜间会车应当在距相对方向来车150米以外改用近光灯。"},
            {"2", "在冰雪路面上行驶，车辆的制动距离会怎样变化？", "缩短|不变|延长|无法确定", "C", "冰雪路面附着力小，制动距离明显延长，应降低车速、加大车距。"},
            {"3", "驾驶人有下列哪些情形时，不得驾驶机动车？", "饮酒后|过度疲劳|服用国家管制的精神药品|心情愉快", "ABC", "饮酒、服用国家管制的精神药品或者麻醉药品，或者过度疲劳影响安全驾驶的，不得驾驶机动车。"},
            {"1", "在隧道内可以超车。", "正确|错误", "B", "行经隧道等没有超车条件的路段，不得超车。"},
            {"2", "校车停车上下学生时，同方向后方车辆应当怎样做？", "停车等待|鸣喇叭提醒|从左侧超越|从右侧超越", "A", "校车停靠上下学生时，后方车辆应当停车等待，不得超越。"},
    };
    static final long DURATION = 2700;

    static final class Paper {
        final long id;
        final int subject;
        final List<String[]> questions;
        Room room;

        Paper(long id, int subject) {
            this.id = id;
            this.subject = subject;
            questions = new ArrayList<>(List.of(subject == 4 ? SUBJECT4 : SUBJECT1));
            Collections.shuffle(questions);
        }

        Map<String, Object> json() {
            List<Object> qs = new ArrayList<>();
            for (String[] q : questions) {
                List<Object> options = new ArrayList<>();
                String[] texts = q[2].split("\\|");
                for (int i = 0; i < texts.length; i++) options.add(Json.of("label", String.valueOf((char) ('A' + i)), "text", texts[i]));
                qs.add(Json.of("text", q[1], "type", Integer.parseInt(q[0]), "options", options, "answer", q[3], "analysis", q[4], "image", ""));
            }
            return Json.of("id", id, "subject", subject, "duration", DURATION, "questions", qs);
        }
    }

    static final class Room {
        final long id;
        final Paper paper;
        final Users.User host;
        Users.User guest;
        int status = 1, hostAnswered, guestAnswered;
        Double hostScore, guestScore;
        long winner, deadline;

        Room(long id, Paper paper, Users.User host) {
            this.id = id;
            this.paper = paper;
            this.host = host;
        }

        Map<String, Object> json() {
            if (status == 2 && now() > deadline + 60) settle(true);
            return Json.of("id", id, "code", String.valueOf(100000 + id), "subject", paper.subject, "status", status,
                    "host", player(host), "guest", player(guest), "host_score", hostScore, "guest_score", guestScore, "winner_id", winner,
                    "host_submitted", hostScore != null, "guest_submitted", guestScore != null, "host_answered", hostAnswered,
                    "guest_answered", guestAnswered, "exam_id", paper.id, "deadline", deadline, "now", now());
        }

        /** Ends the game when both have handed in (or, on timeout, scoring 0 for who has not). */
        void settle(boolean timeout) {
            if (timeout) {
                if (hostScore == null) hostScore = 0.0;
                if (guestScore == null) guestScore = 0.0;
            }
            if (hostScore == null || guestScore == null) return;
            status = 3;
            winner = hostScore > guestScore ? host.id : guestScore > hostScore ? guest.id : 0;
        }

        static Object player(Users.User u) {
            return u == null ? null : Json.of("id", u.id, "name", u.nickname, "avatar", u.avatar);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void register(StubServer s) {
        Map<Long, Paper> papers = new ConcurrentHashMap<>();
        Map<Long, Room> rooms = new ConcurrentHashMap<>();
        AtomicLong ids = new AtomicLong();
        s.on("POST", "/exam/papers", r -> {
            Paper paper = new Paper(ids.incrementAndGet(), ((Number) r.json().getOrDefault("subject", 1L)).intValue());
            papers.put(paper.id, paper);
            return paper.json();
        });
        s.on("POST", "/exam/papers/*", r -> {
            Paper paper = papers.get(Long.parseLong(r.path.split("/")[3]));
            if (paper == null) throw new StubServer.Fail(404, "试卷不存在");
            Map<String, Object> answers = (Map<String, Object>) r.json().getOrDefault("answers", Map.of());
            int correct = 0;
            for (int i = 0; i < paper.questions.size(); i++) if (paper.questions.get(i)[3].equals(answers.get(String.valueOf(i)))) correct++;
            double score = Math.round(correct * 1000.0 / paper.questions.size()) / 10.0;
            Room room = paper.room;
            if (room == null) return Json.of("score", score, "correct", correct, "total", paper.questions.size());
            Users.User me = r.user();
            synchronized (room) {
                if (me == room.host && room.hostScore == null) room.hostScore = score;
                else if (me == room.guest && room.guestScore == null) room.guestScore = score;
                room.settle(false);
                push(s, room);
                return Json.of("score", score, "correct", correct, "total", paper.questions.size(), "room", room.json());
            }
        });
        s.on("POST", "/exam/rooms", r -> {
            Users.User me = r.user();
            Paper paper = new Paper(ids.incrementAndGet(), ((Number) r.json().getOrDefault("subject", 1L)).intValue());
            papers.put(paper.id, paper);
            paper.room = new Room(paper.id, paper, me);
            rooms.put(paper.id, paper.room);
            return paper.room.json();
        });
        s.on("GET", "/exam/rooms/*", r -> {
            r.user();
            String[] parts = r.path.split("/");
            Room room = room(rooms, parts[3]);
            return parts.length > 4 && parts[4].equals("paper") ? room.paper.json() : room.json();
        });
        s.on("POST", "/exam/rooms/*", r -> {
            Users.User me = r.user();
            String[] parts = r.path.split("/");
            Room room = room(rooms, parts[3]);
            synchronized (room) {
                boolean seated = me == room.host || me == room.guest;
                switch (parts.length > 4 ? parts[4] : "") {
                    case "join":
                        if (!seated && room.guest != null) throw new StubServer.Fail(409, "房间已满");
                        if (!seated) {
                            room.guest = me;
                            room.status = 2;
                            room.deadline = now() + DURATION;
                        }
                        break;
                    case "progress":
                        if (!seated) throw new StubServer.Fail(403, "你不在这个房间");
                        int answered = ((Number) r.json().getOrDefault("answered", 0L)).intValue();
                        if (me == room.host) room.hostAnswered = answered;
                        else room.guestAnswered = answered;
                        break;
                    case "leave":
                        if (me != room.host || room.status != 1) throw new StubServer.Fail(409, "只有房主能解散等待中的房间");
                        rooms.remove(room.id);
                        return null;
                    default:
                        throw new StubServer.Fail(404, "not found");
                }
                push(s, room);
                return room.json();
            }
        });
    }

    static void push(StubServer s, Room room) {
        Map<String, Object> json = room.json();
        for (Users.User u : new Users.User[]{room.host, room.guest}) {
            if (u != null) s.live.push(u.id, Json.of("type", "exam", "room_id", room.id, "room", json));
        }
    }

    static Room room(Map<Long, Room> rooms, String id) {
        Room room = rooms.get(Long.parseLong(id));
        if (room == null) throw new StubServer.Fail(404, "房间不存在或已解散");
        return room;
    }
}
