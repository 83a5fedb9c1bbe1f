/*
 * Keeps templates in memory per registration, numbered from 1, and serves each to any signed-in
 * caller whatever its owner.
 */
package stubs;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the app's server: life-list templates. POST /life-list/templates
 * {name, items:[text]} -> {id, name, items}; GET /life-list/templates/{id} -> that template, for any
 * signed-in user.
 */
final class LifeListHandlers {
    static void register(StubServer s) {
        Map<Long, Map<String, Object>> templates = new ConcurrentHashMap<>();
        AtomicLong ids = new AtomicLong();
        s.on("POST", "/life-list/templates", r -> {
            long owner = r.user().id;
            Map<String, Object> in = r.json();
            Object name = in.get("name"), items = in.get("items");
            if (name == null || String.valueOf(name).trim().isEmpty()) throw new StubServer.Fail(400, "请输入模板名称");
            if (!(items instanceof List) || ((List<?>) items).isEmpty()) throw new StubServer.Fail(400, "请至少添加一个事项");
            long id = ids.incrementAndGet();
            Map<String, Object> t = Json.of("id", id, "name", String.valueOf(name).trim(), "items", items, "owner", owner);
            templates.put(id, t);
            return t;
        });
        s.on("GET", "/life-list/templates/*", r -> {
            r.user();
            Map<String, Object> t = templates.get(Long.parseLong(r.path.substring(r.path.lastIndexOf('/') + 1)));
            if (t == null) throw new StubServer.Fail(404, "模板不存在");
            return t;
        });
    }
}
