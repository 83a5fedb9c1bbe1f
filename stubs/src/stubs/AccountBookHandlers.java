package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the app's server: account books (signed-in users only).
 * GET /account-books -> [{id, name, type, role "owner"|"member", member_count, created_at (millis),
 * can_record, can_edit, can_manage}] the books the user is in (invited ones too);
 * POST /account-books {name, type} creates one owned by the user (its only accepted member);
 * PUT /account-books/{book} {name, can_record, can_edit, can_manage} (owner only; the fields sent).
 * GET /account-books/{book}/members -> {is_admin, can_record, can_edit, can_manage, members[{id,
 * nickname, avatar, status "accepted"|"pending", is_owner, is_self}]} for a member; POST it {account}
 * invites that user (pending; owner only); DELETE /account-books/{book}/members/{id} removes a
 * member or withdraws an invitation (owner only, never the owner); POST /account-books/{book}/leave
 * (a member, not the owner). 403 for a book the user is not in; changing categories needs the
 * owner or can_manage.
 * GET /account-books/{book}/categories -> [{id, name, type}]: the built-in ones (id "") first,
 * then the book's own; POST it {name, type "expense"|"income"} adds one (answered with its id);
 * PUT /account-books/{book}/categories/{id} {name} renames, DELETE removes; 404 for an unknown id,
 * 400 for a blank name.
 * GET /account-books/{book}/records?keyword=&type=&category_id=&start_date=&end_date=&min_amount=&max_amount=
 * (amounts in cents) -> {records [{id, title, note, type, category_id, category, amount, date}], count,
 * income, expense}; POST it adds a record. A built-in category's records carry its name as
 * category_id.
 */
final class AccountBookHandlers {
    static final String[][] BUILT_IN = {{"expense", "餐饮"}, {"expense", "交通"}, {"expense", "购物"}, {"expense", "居住"}, {"expense", "娱乐"},
            {"expense", "医疗"}, {"income", "工资"}, {"income", "奖金"}, {"income", "理财"}};
    static final class Book {
        final long id, owner;
        String name;
        final String type;
        boolean canRecord = true, canEdit = true, canManage;
        final long createdAt = System.currentTimeMillis();
        /** {id, user, status} */
        final List<Map<String, Object>> members = new ArrayList<>();

        Book(long id, long owner, String name, String type) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            this.type = type;
        }
    }

    final Map<String, List<Map<String, Object>>> categories = new ConcurrentHashMap<>();
    final Map<String, Book> books = new ConcurrentHashMap<>();
    final Map<String, List<Map<String, Object>>> records = new ConcurrentHashMap<>();
    final AtomicLong ids = new AtomicLong();
    StubServer server;

    static void register(StubServer s) {
        AccountBookHandlers h = new AccountBookHandlers();
        h.server = s;
        s.on("POST", "/account-books", h::create);
        s.on("GET", "/account-books", h::mine);
        for (String method : new String[]{"GET", "POST", "PUT", "DELETE"}) s.on(method, "/account-books/*", h::route);
    }

    synchronized Object create(StubServer.Req r) {
        long user = r.user().id;
        Map<String, Object> in = r.json();
        Book b = new Book(ids.incrementAndGet(), user, name(r), String.valueOf(in.getOrDefault("type", "general")));
        b.members.add(Json.of("id", ids.incrementAndGet(), "user", user, "status", "accepted"));
        books.put(String.valueOf(b.id), b);
        return Json.of("id", b.id, "name", b.name, "type", b.type);
    }

    synchronized Object mine(StubServer.Req r) {
        long user = r.user().id;
        List<Object> out = new ArrayList<>();
        for (Book b : books.values()) {
            int accepted = 0;
            boolean in = false;
            for (Map<String, Object> m : b.members) {
                accepted += "accepted".equals(m.get("status")) ? 1 : 0;
                in |= m.get("user").equals(user);
            }
            if (in) out.add(Json.of("id", b.id, "name", b.name, "type", b.type, "role", b.owner == user ? "owner" : "member", "member_count", accepted,
                    "created_at", String.valueOf(b.createdAt), "can_record", b.canRecord, "can_edit", b.canEdit, "can_manage", b.canManage));
        }
        out.sort((x, y) -> Long.compare((Long) ((Map<?, ?>) x).get("id"), (Long) ((Map<?, ?>) y).get("id")));
        return out;
    }

    synchronized Object route(StubServer.Req r) {
        String[] parts = r.path.split("/");
        long user = r.user().id;
        Book b = books.get(parts[2]);
        Map<String, Object> me = null;
        for (Map<String, Object> m : b == null ? new ArrayList<Map<String, Object>>() : b.members) if (m.get("user").equals(user)) me = m;
        if (me == null) throw new StubServer.Fail(403, "不是该账本成员");
        String action = r.method + " " + (parts.length > 3 ? parts[3] : "");
        if (action.endsWith(" categories")) {
            if (!r.method.equals("GET") && b.owner != user && !b.canManage) throw new StubServer.Fail(403, "没有管理分类的权限");
            return categories(r, parts);
        }
        if (action.equals("GET records")) return search(r, b);
        if (action.equals("POST records")) return addRecord(b, user, r.json());
        if (!action.equals("GET members") && !action.equals("POST leave") && b.owner != user) throw new StubServer.Fail(403, "仅创建者可操作");
        Map<String, Object> in = r.body.length == 0 ? Json.of() : r.json();
        switch (action) {
            case "PUT ":
                if (in.containsKey("name")) b.name = name(r);
                if (in.containsKey("can_record")) b.canRecord = Boolean.TRUE.equals(in.get("can_record"));
                if (in.containsKey("can_edit")) b.canEdit = Boolean.TRUE.equals(in.get("can_edit"));
                if (in.containsKey("can_manage")) b.canManage = Boolean.TRUE.equals(in.get("can_manage"));
                return Json.of("id", b.id, "name", b.name);
            case "GET members":
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> m : b.members) {
                    Users.User u = server.users.byId((Long) m.get("user"));
                    out.add(Json.of("id", m.get("id"), "nickname", u == null || u.nickname == null ? "" : u.nickname, "avatar", u == null ? "" : u.avatar,
                            "status", m.get("status"), "is_owner", m.get("user").equals(b.owner), "is_self", m == me));
                }
                return Json.of("is_admin", b.owner == user, "can_record", b.canRecord, "can_edit", b.canEdit, "can_manage", b.canManage, "members", out);
            case "POST members":
                String account = String.valueOf(in.getOrDefault("account", "")).trim();
                Users.User invited = null;
                for (Users.User u : server.users.all()) if (u.username.equals(account)) invited = u;
                if (invited == null) throw new StubServer.Fail(404, "用户不存在");
                for (Map<String, Object> m : b.members) if (m.get("user").equals(invited.id)) throw new StubServer.Fail(400, "已是成员");
                Map<String, Object> added = Json.of("id", ids.incrementAndGet(), "user", invited.id, "status", "pending");
                b.members.add(added);
                return added;
            case "DELETE members":
                Map<String, Object> gone = null;
                for (Map<String, Object> m : b.members) if (parts.length == 5 && String.valueOf(m.get("id")).equals(parts[4]) && m != me) gone = m;
                if (gone == null) throw new StubServer.Fail(404, "成员不存在");
                b.members.remove(gone);
                return gone;
            case "POST leave":
                if (b.owner == user) throw new StubServer.Fail(400, "创建者不能退出账本");
                b.members.remove(me);
                return null;
        }
        throw new StubServer.Fail(404, "not found");
    }

    Object categories(StubServer.Req r, String[] parts) {
        List<Map<String, Object>> own = categories.computeIfAbsent(parts[2], k -> new ArrayList<>());
        if (parts.length == 4 && r.method.equals("GET")) {
            List<Object> out = new ArrayList<>();
            for (String[] c : BUILT_IN) out.add(Json.of("id", "", "name", c[1], "type", c[0]));
            out.addAll(own);
            return out;
        }
        if (parts.length == 4 && r.method.equals("POST")) {
            Map<String, Object> c = Json.of("id", ids.incrementAndGet(), "name", name(r), "type", "income".equals(r.json().get("type")) ? "income" : "expense");
            own.add(c);
            return c;
        }
        Map<String, Object> found = null;
        for (Map<String, Object> c : own) if (parts.length == 5 && String.valueOf(c.get("id")).equals(parts[4])) found = c;
        if (found == null) throw new StubServer.Fail(404, "分类不存在");
        if (r.method.equals("PUT")) found.put("name", name(r));
        else if (r.method.equals("DELETE")) own.remove(found);
        return found;
    }

    /** Adds a record {title, note, type, category_id, category, amount (cents), date yyyy-MM-dd}; the owner, or a member when can_record. */
    public synchronized Map<String, Object> addRecord(Book b, long user, Map<String, Object> in) {
        if (b.owner != user && !b.canRecord) throw new StubServer.Fail(403, "没有记账权限");
        Object amount = in.get("amount");
        String date = String.valueOf(in.getOrDefault("date", ""));
        if (!(amount instanceof Number) || ((Number) amount).longValue() < 0 || !date.matches("\\d{4}-\\d{2}-\\d{2}")) throw new StubServer.Fail(400, "金额或日期不正确");
        Map<String, Object> rec = Json.of("id", ids.incrementAndGet(), "title", String.valueOf(in.getOrDefault("title", "")), "note", String.valueOf(in.getOrDefault("note", "")),
                "type", String.valueOf(in.getOrDefault("type", "expense")), "category_id", String.valueOf(in.getOrDefault("category_id", "")),
                "category", String.valueOf(in.getOrDefault("category", "")), "amount", ((Number) amount).longValue(), "date", date);
        records.computeIfAbsent(String.valueOf(b.id), k -> new ArrayList<>()).add(rec);
        return rec;
    }

    /** The book's records matching every filter sent (keyword in title, note or category; type; category_id; dates and amounts inclusive), newest first, with their count and sums. */
    Object search(StubServer.Req r, Book b) {
        Map<String, String> q = r.query;
        String keyword = q.getOrDefault("keyword", "").toLowerCase();
        long min = Long.parseLong(q.getOrDefault("min_amount", "-1")), max = Long.parseLong(q.getOrDefault("max_amount", "-1"));
        List<Map<String, Object>> out = new ArrayList<>();
        long income = 0, expense = 0;
        for (Map<String, Object> rec : records.getOrDefault(String.valueOf(b.id), new ArrayList<>())) {
            long amount = (Long) rec.get("amount");
            String date = (String) rec.get("date");
            if (!keyword.isEmpty() && !(rec.get("title") + "\n" + rec.get("note") + "\n" + rec.get("category")).toLowerCase().contains(keyword)) continue;
            if (!q.getOrDefault("type", "").isEmpty() && !q.get("type").equals(rec.get("type"))) continue;
            if (!q.getOrDefault("category_id", "").isEmpty() && !q.get("category_id").equals(rec.get("category_id"))) continue;
            if (date.compareTo(q.getOrDefault("start_date", "")) < 0 || date.compareTo(q.getOrDefault("end_date", "9999")) > 0) continue;
            if (min >= 0 && amount < min || max >= 0 && amount > max) continue;
            out.add(rec);
            if ("income".equals(rec.get("type"))) income += amount;
            else if ("expense".equals(rec.get("type"))) expense += amount;
        }
        out.sort((x, y) -> ((String) y.get("date")).compareTo((String) x.get("date")));
        return Json.of("records", out, "count", out.size(), "income", income, "expense", expense);
    }

    static String name(StubServer.Req r) {
        String name = String.valueOf(r.json().getOrDefault("name", "")).trim();
        if (name.isEmpty()) throw new StubServer.Fail(400, "名称不能为空");
        return name;
    }
}
