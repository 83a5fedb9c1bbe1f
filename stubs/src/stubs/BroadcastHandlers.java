package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: the official account's broadcast tasks, owner (id 1)
 * only. POST /official/broadcast {content, card? {title, desc, button, target_type app_update|url|tool,
 * target, version?}, audience users|active|low_version, user_ids (1-200) | max_version} -> the task {id, total,
 * sent, status, ...}: users sends to the named accounts that exist, active to every account (at most once
 * an hour), low_version to accounts below max_version or without a reported version (no client reports
 * one here, so all). The messages are delivered at once, so a task is "done" when created.
 * GET /official/broadcast/task?id= -> the task.
 */
final class BroadcastHandlers {
    final List<Map<String, Object>> tasks = new ArrayList<>();
    long lastActive;

    static void register(StubServer s) {
        BroadcastHandlers h = new BroadcastHandlers();
        s.on("POST", "/official/broadcast", r -> {
            InviteHandlers.owner(r);
            Map<String, Object> b = r.json();
            String content = String.valueOf(b.getOrDefault("content", "")).trim(), audience = String.valueOf(b.get("audience"));
            if (content.isEmpty()) throw new StubServer.Fail(400, "正文不能为空");
            Object card = b.get("card");
            if (card != null && !List.of("app_update", "url", "tool").contains(((Map<?, ?>) card).get("target_type"))) throw new StubServer.Fail(400, "卡片目标不正确");
            List<Long> to = new ArrayList<>();
            synchronized (h) {
                if (audience.equals("users")) {
                    List<?> ids = (List<?>) b.getOrDefault("user_ids", List.of());
                    if (ids.isEmpty() || ids.size() > 200) throw new StubServer.Fail(400, "用户 ID 数量须为 1-200 个");
                    for (Object id : ids) if (s.users.byId(((Number) id).longValue()) != null) to.add(((Number) id).longValue());
                    if (to.isEmpty()) throw new StubServer.Fail(404, "用户不存在");
                } else if (audience.equals("active") || audience.equals("low_version") && b.get("max_version") instanceof Number) {
                    if (audience.equals("active") && System.currentTimeMillis() - h.lastActive < 3600_000) throw new StubServer.Fail(429, "全员群发一小时只能操作一次");
                    if (audience.equals("active")) h.lastActive = System.currentTimeMillis();
                    for (Users.User u : s.users.all()) to.add(u.id);
                } else {
                    throw new StubServer.Fail(400, "发送对象不正确");
                }
                Map<String, Object> task = Json.of("id", h.tasks.size() + 1, "total", to.size(), "sent", to.size(), "status", "done",
                        "content", content, "card", card, "audience", audience, "user_ids", to);
                h.tasks.add(task);
                return task;
            }
        });
        s.on("GET", "/official/broadcast/task", r -> {
            InviteHandlers.owner(r);
            int id = Integer.parseInt(r.query.getOrDefault("id", "0"));
            synchronized (h) {
                if (id < 1 || id > h.tasks.size()) throw new StubServer.Fail(404, "任务不存在");
                return h.tasks.get(id - 1);
            }
        });
    }
}
