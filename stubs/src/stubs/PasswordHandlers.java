package stubs;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's server: the password manager's vault of each signed-in user.
 * GET /password-manager/passwords -> {locked, categories [names], passwords [{id, name, account,
 * password, category, note}]} (a locked vault answers none); POST it adds one, PUT/DELETE
 * /password-manager/passwords/{id} change or remove one (404 for an id the user has not, 400 for a
 * blank name). PUT /password-manager/categories {categories, from, to} keeps the tab list and, with
 * from and to, moves the entries of a renamed category. POST /password-manager/lock locks the vault;
 * POST /password-manager/unlock {password} opens it with the account's sign-in password (403 else).
 * POST /password-manager/share -> {code}: a six-digit code another account passes to
 * POST /password-manager/import {code} -> {imported} to copy this vault's entries (those it has not
 * by name and account). GET /password-manager/icon?name= is a stand-in for the web icon search: a
 * PNG of the name's first character on a colour taken from the name.
 */
final class PasswordHandlers {
    final Map<Long, List<Map<String, Object>>> vaults = new ConcurrentHashMap<>();
    final Map<Long, List<Object>> categories = new ConcurrentHashMap<>();
    final Set<Long> locked = ConcurrentHashMap.newKeySet();
    final Map<String, Long> codes = new ConcurrentHashMap<>();
    final AtomicLong ids = new AtomicLong();

    static void register(StubServer s) {
        PasswordHandlers h = new PasswordHandlers();
        s.on("GET", "/password-manager/passwords", h::list);
        s.on("POST", "/password-manager/passwords", r -> {
            Map<String, Object> item = h.fields(r);
            item.put("id", h.ids.incrementAndGet());
            h.vault(r).add(item);
            return item;
        });
        s.on("PUT", "/password-manager/passwords/*", r -> {
            Map<String, Object> item = h.find(r);
            item.putAll(h.fields(r));
            return item;
        });
        s.on("DELETE", "/password-manager/passwords/*", r -> {
            Map<String, Object> item = h.find(r);
            h.vault(r).remove(item);
            return item;
        });
        s.on("PUT", "/password-manager/categories", h::saveCategories);
        s.on("POST", "/password-manager/lock", r -> h.locked.add(r.user().id));
        s.on("POST", "/password-manager/unlock", r -> {
            Users.User u = r.user();
            if (!u.password.equals(String.valueOf(r.json().get("password")))) throw new StubServer.Fail(403, "密码错误");
            return h.locked.remove(u.id);
        });
        s.on("POST", "/password-manager/share", r -> {
            String code = String.valueOf(100000 + (long) (Math.random() * 900000));
            h.codes.put(code, r.user().id);
            return Json.of("code", code);
        });
        s.on("POST", "/password-manager/import", h::importCode);
        s.on("GET", "/password-manager/icon", PasswordHandlers::icon);
    }

    List<Map<String, Object>> vault(StubServer.Req r) {
        return vaults.computeIfAbsent(r.user().id, k -> new ArrayList<>());
    }

    synchronized Object list(StubServer.Req r) {
        boolean closed = locked.contains(r.user().id);
        return Json.of("locked", closed, "categories", categories.getOrDefault(r.user().id, new ArrayList<>()),
                "passwords", closed ? new ArrayList<>() : vault(r));
    }

    Map<String, Object> fields(StubServer.Req r) {
        Map<String, Object> in = r.json();
        if (String.valueOf(in.getOrDefault("name", "")).trim().isEmpty()) throw new StubServer.Fail(400, "名称不能为空");
        return Json.of("name", in.get("name"), "account", in.getOrDefault("account", ""), "password", in.getOrDefault("password", ""),
                "category", in.getOrDefault("category", ""), "note", in.getOrDefault("note", ""));
    }

    Map<String, Object> find(StubServer.Req r) {
        String id = r.path.substring(r.path.lastIndexOf('/') + 1);
        for (Map<String, Object> item : vault(r)) if (String.valueOf(item.get("id")).equals(id)) return item;
        throw new StubServer.Fail(404, "不存在");
    }

    @SuppressWarnings("unchecked")
    synchronized Object saveCategories(StubServer.Req r) {
        Map<String, Object> in = r.json();
        List<Object> names = (List<Object>) in.getOrDefault("categories", new ArrayList<>());
        categories.put(r.user().id, names);
        Object from = in.get("from"), to = in.get("to");
        if (from != null && to != null) for (Map<String, Object> item : vault(r)) if (from.equals(item.get("category"))) item.put("category", to);
        return names;
    }

    synchronized Object importCode(StubServer.Req r) {
        Long owner = codes.get(String.valueOf(r.json().get("code")));
        if (owner == null) throw new StubServer.Fail(404, "同步码无效");
        List<Map<String, Object>> mine = vault(r);
        int imported = 0;
        for (Map<String, Object> item : vaults.getOrDefault(owner, new ArrayList<>())) {
            boolean has = false;
            for (Map<String, Object> m : mine) has |= item.get("name").equals(m.get("name")) && item.get("account").equals(m.get("account"));
            if (has || owner == r.user().id) continue;
            Map<String, Object> copy = new java.util.LinkedHashMap<>(item);
            copy.put("id", ids.incrementAndGet());
            mine.add(copy);
            imported++;
        }
        return Json.of("imported", imported);
    }

    static Object icon(StubServer.Req r) throws Exception {
        String name = r.query.getOrDefault("name", "").trim();
        if (name.isEmpty()) throw new StubServer.Fail(400, "名称不能为空");
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.55f, 0.85f));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 56));
        String first = name.substring(0, name.offsetByCodePoints(0, 1)).toUpperCase();
        g.drawString(first, (96 - g.getFontMetrics().stringWidth(first)) / 2, 68);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
