package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: announcements, newest (highest id) first. GET
 * /announcement/list?size=&before= -> [{id, title, content, time, links: [{type, title, url}]}] with
 * id below before; the owner (id 1) alone may POST /announcement/save {id (absent = new), title
 * (1-60), content (1-2000), links (at most 3, type qq or douyin)} and /announcement/delete {id}.
 */
final class AnnouncementHandlers {
    final List<Map<String, Object>> items = new ArrayList<>();
    long nextId = 1;

    static void register(StubServer s) {
        AnnouncementHandlers h = new AnnouncementHandlers();
        s.on("GET", "/announcement/list", r -> {
            int size = Integer.parseInt(r.query.getOrDefault("size", "20"));
            long before = Long.parseLong(r.query.getOrDefault("before", String.valueOf(Long.MAX_VALUE)));
            List<Object> out = new ArrayList<>();
            synchronized (h) {
                for (int i = h.items.size() - 1; i >= 0 && out.size() < size; i--) {
                    if (((Number) h.items.get(i).get("id")).longValue() < before) out.add(h.items.get(i));
                }
            }
            return out;
        });
        s.on("POST", "/announcement/save", r -> {
            InviteHandlers.owner(r);
            Map<String, Object> b = r.json();
            String title = String.valueOf(b.getOrDefault("title", "")).trim(), content = String.valueOf(b.getOrDefault("content", "")).trim();
            Object links = b.getOrDefault("links", new ArrayList<>());
            if (title.isEmpty() || title.length() > 60 || content.isEmpty() || content.length() > 2000) throw new StubServer.Fail(400, "标题或内容长度不正确");
            if (((List<?>) links).size() > 3) throw new StubServer.Fail(400, "最多添加 3 个链接");
            for (Object l : (List<?>) links) {
                if (!List.of("qq", "douyin").contains(((Map<?, ?>) l).get("type"))) throw new StubServer.Fail(400, "链接类型不正确");
            }
            synchronized (h) {
                Map<String, Object> a = b.get("id") == null ? null : h.find(((Number) b.get("id")).longValue());
                if (a == null) {
                    a = Json.of("id", h.nextId++, "time", System.currentTimeMillis());
                    h.items.add(a);
                }
                a.put("title", title);
                a.put("content", content);
                a.put("links", links);
            }
            return null;
        });
        s.on("POST", "/announcement/delete", r -> {
            InviteHandlers.owner(r);
            long id = ((Number) r.json().get("id")).longValue();
            synchronized (h) {
                h.items.remove(h.find(id));
            }
            return null;
        });
    }

    Map<String, Object> find(long id) {
        for (Map<String, Object> a : items) if (((Number) a.get("id")).longValue() == id) return a;
        throw new StubServer.Fail(404, "公告不存在");
    }
}
