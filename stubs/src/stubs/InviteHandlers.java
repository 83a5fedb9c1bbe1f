package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server: invite codes, inviters and commission earned (cents).
 * GET /invite/info -> {code, link, invited_count, total_commission, bound, inviter_name, friends:
 * [{nickname, joined_at}]}; POST /invite/bind {code} binds the caller to the code's owner once
 * (not oneself).
 */
final class InviteHandlers {
    /** Invited user id -> inviter id, with when it was bound. */
    final Map<Long, Long> inviter = new ConcurrentHashMap<>();
    final Map<Long, String> boundAt = new ConcurrentHashMap<>();
    final Map<Long, Long> earned = new ConcurrentHashMap<>();

    static String code(long userId) {
        return Long.toString(userId * 7 + 100000, 36).toUpperCase();
    }

    static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    static void register(StubServer s) {
        InviteHandlers h = new InviteHandlers();
        s.on("GET", "/invite/info", r -> {
            Users.User me = r.user();
            List<Object> friends = new ArrayList<>();
            for (Map.Entry<Long, Long> e : h.inviter.entrySet()) {
                if (e.getValue() == me.id) friends.add(Json.of("nickname", s.users.byId(e.getKey()).nickname, "joined_at", h.boundAt.get(e.getKey())));
            }
            Long by = h.inviter.get(me.id);
            return Json.of("code", code(me.id), "link", s.baseUrl() + "/invite/" + code(me.id), "invited_count", friends.size(),
                    "total_commission", yuan(h.earned.getOrDefault(me.id, 0L)), "bound", by != null,
                    "inviter_name", by == null ? "" : s.users.byId(by).nickname, "friends", friends);
        });
        s.on("POST", "/invite/bind", r -> {
            Users.User me = r.user();
            String code = String.valueOf(r.json().get("code")).toUpperCase();
            Users.User owner = s.users.all().stream().filter(u -> code(u.id).equals(code)).findFirst()
                    .orElseThrow(() -> new StubServer.Fail(404, "邀请码不存在"));
            if (owner.id == me.id) throw new StubServer.Fail(400, "不能填写自己的邀请码");
            if (h.inviter.putIfAbsent(me.id, owner.id) != null) throw new StubServer.Fail(400, "已绑定邀请人");
            h.boundAt.put(me.id, java.time.LocalDate.now().toString());
            return null;
        });
    }
}
