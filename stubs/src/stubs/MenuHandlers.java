package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the app's server: the electronic menu of each signed-in user, three
 * lists kept the same way: /menu/categories {name}, /menu/spec-templates {name, description,
 * options [{option_name}]} and /menu/dishes {name, category_id, description, detail, image,
 * spec_template_ids}. GET lists them, POST adds one (answered with its id), PUT /.../{id} changes
 * its fields, DELETE /.../{id} removes it; 404 for an id the user has not; a blank name is 400.
 */
final class MenuHandlers {
    final Map<String, List<Map<String, Object>>> lists = new ConcurrentHashMap<>();
    final AtomicLong ids = new AtomicLong();

    static void register(StubServer s) {
        MenuHandlers h = new MenuHandlers();
        for (String kind : new String[]{"categories", "spec-templates", "dishes"}) {
            String base = "/menu/" + kind;
            s.on("GET", base, r -> h.list(r, kind));
            s.on("POST", base, r -> {
                Map<String, Object> item = h.named(r);
                item.put("id", h.ids.incrementAndGet());
                h.list(r, kind).add(item);
                return item;
            });
            s.on("PUT", base + "/*", r -> {
                Map<String, Object> item = h.find(r, kind);
                item.putAll(h.named(r));
                return item;
            });
            s.on("DELETE", base + "/*", r -> {
                Map<String, Object> item = h.find(r, kind);
                h.list(r, kind).remove(item);
                return item;
            });
        }
    }

    List<Map<String, Object>> list(StubServer.Req r, String kind) {
        return lists.computeIfAbsent(r.user().id + "/" + kind, k -> new ArrayList<>());
    }

    Map<String, Object> named(StubServer.Req r) {
        Map<String, Object> body = r.json();
        body.remove("id");
        if (String.valueOf(body.getOrDefault("name", "")).trim().isEmpty()) throw new StubServer.Fail(400, "名称不能为空");
        return body;
    }

    Map<String, Object> find(StubServer.Req r, String kind) {
        String id = r.path.substring(r.path.lastIndexOf('/') + 1);
        for (Map<String, Object> item : list(r, kind)) if (String.valueOf(item.get("id")).equals(id)) return item;
        throw new StubServer.Fail(404, "不存在");
    }
}
