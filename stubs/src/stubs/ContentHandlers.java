package stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: the app's own content pages.
 * GET /app/update-logs -> [{version, logs:[{content, created_at}]}], newest version first;
 * POST /app/update-logs {version, content} (owner) adds a log line.
 * GET /milestones -> [{id, title, content, date, published}] (drafts only for the owner);
 * POST /milestones, PUT /milestones/{id} {title, content, date, published}, DELETE /milestones/{id} (owner).
 * GET /guide/tabs -> [{key, title}]; GET /guide/sections?key= -> [{blocks:[{type, value}]}].
 */
final class ContentHandlers {
    static void register(StubServer s) {
        Map<String, List<Map<String, Object>>> logs = new LinkedHashMap<>();
        List<Map<String, Object>> milestones = new ArrayList<>();
        long[] nextId = {1};
        s.on("GET", "/app/update-logs", r -> {
            List<Object> out = new ArrayList<>();
            synchronized (logs) {
                for (Map.Entry<String, List<Map<String, Object>>> e : logs.entrySet()) {
                    out.add(0, Json.of("version", e.getKey(), "logs", new ArrayList<>(e.getValue())));
                }
            }
            return out;
        });
        s.on("POST", "/app/update-logs", r -> {
            owner(r);
            Map<String, Object> in = r.json();
            Map<String, Object> log = Json.of("content", in.get("content"),
                    "created_at", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            synchronized (logs) {
                logs.computeIfAbsent(String.valueOf(in.get("version")), k -> new ArrayList<>()).add(log);
            }
            return log;
        });
        s.on("GET", "/milestones", r -> {
            boolean owner = r.header("Authorization") != null && r.user().id == 1;
            List<Object> out = new ArrayList<>();
            synchronized (milestones) {
                for (Map<String, Object> m : milestones) if (owner || Boolean.TRUE.equals(m.get("published"))) out.add(m);
            }
            out.sort((a, b) -> String.valueOf(((Map<?, ?>) b).get("date")).compareTo(String.valueOf(((Map<?, ?>) a).get("date"))));
            return out;
        });
        s.on("POST", "/milestones", r -> {
            owner(r);
            Map<String, Object> m = milestone(r.json());
            synchronized (milestones) {
                m.put("id", nextId[0]++);
                milestones.add(m);
            }
            return m;
        });
        s.on("PUT", "/milestones/*", r -> {
            owner(r);
            Map<String, Object> m = find(milestones, r.path);
            Map<String, Object> in = milestone(r.json());
            synchronized (milestones) {
                m.putAll(in);
            }
            return m;
        });
        s.on("DELETE", "/milestones/*", r -> {
            owner(r);
            Map<String, Object> m = find(milestones, r.path);
            synchronized (milestones) {
                milestones.remove(m);
            }
            return null;
        });
        s.on("GET", "/guide/tabs", r -> List.of(Json.of("key", "start", "title", "快速上手"), Json.of("key", "account", "title", "账号与同步")));
        s.on("GET", "/guide/sections", r -> {
            String key = r.query.getOrDefault("key", "");
            if (key.equals("start")) {
                return List.of(Json.of("blocks", List.of(Json.of("type", "text", "value", "在首页找到想用的工具，点开即可使用。"))),
                        Json.of("blocks", List.of(Json.of("type", "text", "value", "常用的工具会出现在「最近使用」里。"), Json.of("type", "image", "value", "/guide/recent.png"))));
            }
            if (key.equals("account")) {
                return List.of(Json.of("blocks", List.of(Json.of("type", "text", "value", "登录后，记录会跟随账号保存。"))));
            }
            throw new StubServer.Fail(404, "没有这一页指引");
        });
    }

    private static void owner(StubServer.Req r) {
        if (r.user().id != 1) throw new StubServer.Fail(403, "没有权限");
    }

    private static Map<String, Object> milestone(Map<String, Object> in) {
        String title = String.valueOf(in.getOrDefault("title", "")).trim();
        if (title.isEmpty()) throw new StubServer.Fail(400, "请填写标题");
        return Json.of("title", title, "content", in.getOrDefault("content", ""), "date", in.getOrDefault("date", ""),
                "published", Boolean.TRUE.equals(in.get("published")));
    }

    private static Map<String, Object> find(List<Map<String, Object>> milestones, String path) {
        long id = Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
        synchronized (milestones) {
            for (Map<String, Object> m : milestones) if (((Number) m.get("id")).longValue() == id) return m;
        }
        throw new StubServer.Fail(404, "里程碑不存在");
    }
}
