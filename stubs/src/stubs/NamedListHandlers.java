package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the app's server: named lists of each signed-in user, all kept the same
 * way. The electronic menu's /menu/categories {name}, /menu/spec-templates {name, description,
 * options [{option_name}]} and /menu/dishes {name, category_id, description, detail, image,
 * spec_template_ids}; the asset manager's /asset-manager/categories and /asset-manager/tags
 * {name}, /asset-manager/assets {name, purchase_price, description, purchase_date, status,
 * category_id, use_count, icon, tag_ids} and /asset-manager/wishes {name, price, description}. GET lists them, POST adds one (answered with its id),
 * PUT /.../{id} changes its fields, DELETE /.../{id} removes it; 404 for an id the user has not; a blank name (or title) is 400.
 */
final class NamedListHandlers {
    final Map<String, List<Map<String, Object>>> lists = new ConcurrentHashMap<>();
    final AtomicLong ids = new AtomicLong();

    static void register(StubServer s) {
        NamedListHandlers h = new NamedListHandlers();
        for (String base : new String[]{"/menu/categories", "/menu/spec-templates", "/menu/dishes", "/asset-manager/categories", "/asset-manager/tags",
                "/asset-manager/assets", "/asset-manager/wishes"}) {
            s.on("GET", base, r -> h.list(r, base));
            s.on("POST", base, r -> {
                Map<String, Object> item = h.named(r);
                item.put("id", h.ids.incrementAndGet());
                h.list(r, base).add(item);
                return item;
            });
            s.on("PUT", base + "/*", r -> {
                Map<String, Object> item = h.find(r, base);
                item.putAll(h.named(r));
                return item;
            });
            s.on("DELETE", base + "/*", r -> {
                Map<String, Object> item = h.find(r, base);
                h.list(r, base).remove(item);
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
        if (String.valueOf(body.getOrDefault("name", body.getOrDefault("title", ""))).trim().isEmpty()) throw new StubServer.Fail(400, "名称不能为空");
        return body;
    }

    Map<String, Object> find(StubServer.Req r, String kind) {
        String id = r.path.substring(r.path.lastIndexOf('/') + 1);
        for (Map<String, Object> item : list(r, kind)) if (String.valueOf(item.get("id")).equals(id)) return item;
        throw new StubServer.Fail(404, "不存在");
    }
}
