package stubs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the app's server: the to-do list's tasks and lists, per user.
 * GET /todo/tasks -> [task]; POST /todo/tasks {title, note, priority, due_ms, time_ms, remind_ms,
 * list_id, view_color, ...} -> the task with its id; POST /todo/tasks/{id} replaces its fields,
 * .../done {done} sets done (done_ms: now, or 0), .../delete removes it. GET /todo/lists ->
 * [{id, name, color}]; POST /todo/lists {name, color} -> {id}.
 */
final class TodoHandlers {
    static void register(StubServer s) {
        Map<Long, Map<String, Object>> tasks = new ConcurrentHashMap<>(), lists = new ConcurrentHashMap<>();
        AtomicLong ids = new AtomicLong();
        s.on("GET", "/todo/tasks", r -> mine(tasks, r.user().id));
        s.on("GET", "/todo/lists", r -> mine(lists, r.user().id));
        s.on("POST", "/todo/lists", r -> {
            long id = ids.incrementAndGet();
            Map<String, Object> in = r.json();
            lists.put(id, Json.of("id", id, "owner", r.user().id, "name", GiftHandlers.name(in), "color", in.getOrDefault("color", "")));
            return Json.of("id", id);
        });
        s.on("POST", "/todo/tasks", r -> {
            long id = ids.incrementAndGet(), now = System.currentTimeMillis();
            Map<String, Object> task = task(r.json());
            task.put("id", id);
            task.put("owner", r.user().id);
            task.put("created_ms", now);
            task.put("updated_ms", now);
            tasks.put(id, task);
            return task;
        });
        s.on("POST", "/todo/tasks/*", r -> {
            String[] parts = r.path.split("/");
            Map<String, Object> old = tasks.get(Long.parseLong(parts[3]));
            if (old == null || !old.get("owner").equals(r.user().id)) throw new StubServer.Fail(404, "任务不存在");
            String action = parts.length > 4 ? parts[4] : "";
            if (action.equals("delete")) {
                tasks.remove(old.get("id"));
                return null;
            }
            if (action.equals("done")) {
                boolean done = Boolean.TRUE.equals(r.json().get("done"));
                old.put("done", done);
                old.put("done_ms", done ? System.currentTimeMillis() : 0L);
                return old;
            }
            Map<String, Object> task = task(r.json());
            for (String keep : new String[]{"id", "owner", "created_ms", "done", "done_ms"}) task.put(keep, old.get(keep));
            task.put("updated_ms", System.currentTimeMillis());
            tasks.put((Long) old.get("id"), task);
            return task;
        });
    }

    /** A task's fields as sent; a title is needed. */
    static Map<String, Object> task(Map<String, Object> in) {
        Object title = in.get("title");
        if (title == null || String.valueOf(title).trim().isEmpty()) throw new StubServer.Fail(400, "任务内容不能为空");
        Map<String, Object> task = new LinkedHashMap<>(in);
        task.put("title", String.valueOf(title).trim());
        task.putIfAbsent("done", false);
        return task;
    }

    static List<Object> mine(Map<Long, Map<String, Object>> items, long user) {
        List<Object> out = new ArrayList<>();
        for (long id : new java.util.TreeSet<>(items.keySet())) {
            Map<String, Object> item = items.get(id);
            if (item != null && item.get("owner").equals(user)) out.add(item);
        }
        return out;
    }
}
