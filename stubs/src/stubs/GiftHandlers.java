package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the app's server: gift-money books, kept per user (Bearer token).
 * GET /gift/books -> [{id, name, is_default, received, sent, count}] (totals of the book's
 * records); POST /gift/books {name} creates one (a user's first book is the default);
 * POST /gift/books/{id}/rename {name}, /default, /delete; POST /gift/books/{id}/records
 * {name, amount, type "in"|"out", relation, date, occasion, note} adds a record; .../records/{rid}
 * replaces one and .../records/{rid}/delete removes it. GET /gift/books/{id} -> {id, name};
 * .../stats -> {total_income, income_count, expense_count}; .../records?page=&size=&type=in|out ->
 * {list (newest date first), total, pages}. Occasions of the user's own: GET /gift/occasions ->
 * [{id, name}], POST /gift/occasions {name}, POST /gift/occasions/{id}/delete. Deleting the
 * default book makes the oldest remaining one the default.
 */
final class GiftHandlers {
    static final class Book {
        final long id, owner;
        String name;
        boolean isDefault;
        final List<Map<String, Object>> records = new ArrayList<>();

        Book(long id, long owner, String name) {
            this.id = id;
            this.owner = owner;
            this.name = name;
        }
    }

    static void register(StubServer s) {
        Map<Long, Book> books = new ConcurrentHashMap<>();
        AtomicLong ids = new AtomicLong();
        s.on("GET", "/gift/books", r -> {
            long user = r.user().id;
            List<Object> out = new ArrayList<>();
            for (Book b : mine(books, user)) {
                double in = 0, outSum = 0;
                for (Map<String, Object> rec : b.records) {
                    double amount = ((Number) rec.get("amount")).doubleValue();
                    if ("in".equals(rec.get("type"))) in += amount; else outSum += amount;
                }
                out.add(Json.of("id", b.id, "name", b.name, "is_default", b.isDefault, "received", in, "sent", outSum, "count", b.records.size()));
            }
            return out;
        });
        s.on("POST", "/gift/books", r -> {
            long user = r.user().id;
            Book b = new Book(ids.incrementAndGet(), user, name(r.json()));
            b.isDefault = mine(books, user).isEmpty();
            books.put(b.id, b);
            return Json.of("id", b.id);
        });
        s.on("GET", "/gift/books/*", r -> {
            String[] parts = r.path.split("/");
            Book b = books.get(Long.parseLong(parts[3]));
            if (b == null || b.owner != r.user().id) throw new StubServer.Fail(404, "账本不存在");
            if (parts.length < 5) return Json.of("id", b.id, "name", b.name);
            if (parts[4].equals("stats")) {
                double income = 0;
                int in = 0;
                for (Map<String, Object> rec : b.records) {
                    if (!"in".equals(rec.get("type"))) continue;
                    income += ((Number) rec.get("amount")).doubleValue();
                    in++;
                }
                return Json.of("total_income", income, "income_count", in, "expense_count", b.records.size() - in);
            }
            String type = r.query.get("type");
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> rec : b.records) if (type == null || type.equals(rec.get("type"))) shown.add(rec);
            shown.sort((x, y) -> String.valueOf(y.get("date")).compareTo(String.valueOf(x.get("date"))));
            int size = Integer.parseInt(r.query.getOrDefault("size", "20"));
            int page = Integer.parseInt(r.query.getOrDefault("page", "1"));
            int from = Math.min(shown.size(), (page - 1) * size);
            return Json.of("list", new ArrayList<Object>(shown.subList(from, Math.min(shown.size(), from + size))),
                    "total", shown.size(), "pages", (shown.size() + size - 1) / size);
        });
        Map<Long, Map<String, Object>> occasions = new ConcurrentHashMap<>();
        s.on("GET", "/gift/occasions", r -> {
            long user = r.user().id;
            List<Object> out = new ArrayList<>();
            for (long id : new java.util.TreeSet<>(occasions.keySet())) {
                Map<String, Object> o = occasions.get(id);
                if (o != null && o.get("owner").equals(user)) out.add(Json.of("id", id, "name", o.get("name")));
            }
            return out;
        });
        s.on("POST", "/gift/occasions", r -> {
            long id = ids.incrementAndGet();
            occasions.put(id, Json.of("owner", r.user().id, "name", name(r.json())));
            return Json.of("id", id);
        });
        s.on("POST", "/gift/occasions/*", r -> {
            String[] parts = r.path.split("/");
            Map<String, Object> o = occasions.get(Long.parseLong(parts[3]));
            if (o == null || !o.get("owner").equals(r.user().id)) throw new StubServer.Fail(404, "场合不存在");
            occasions.remove(Long.parseLong(parts[3]));
            return null;
        });
        s.on("POST", "/gift/books/*", r -> {
            long user = r.user().id;
            String[] parts = r.path.split("/");
            Book b = books.get(Long.parseLong(parts[3]));
            if (b == null || b.owner != user || parts.length < 5) throw new StubServer.Fail(404, "账本不存在");
            switch (parts[4]) {
                case "rename":
                    b.name = name(r.json());
                    break;
                case "default":
                    for (Book other : mine(books, user)) other.isDefault = other == b;
                    break;
                case "delete":
                    books.remove(b.id);
                    List<Book> left = mine(books, user);
                    if (b.isDefault && !left.isEmpty()) left.get(0).isDefault = true;
                    break;
                case "records":
                    if (parts.length > 5) {
                        Map<String, Object> old = null;
                        for (Map<String, Object> rec : b.records) if (parts[5].equals(String.valueOf(rec.get("id")))) old = rec;
                        if (old == null) throw new StubServer.Fail(404, "记录不存在");
                        int at = b.records.indexOf(old);
                        if (parts.length > 6 && parts[6].equals("delete")) {
                            b.records.remove(at);
                        } else {
                            Map<String, Object> in = record(r.json());
                            in.put("id", old.get("id"));
                            b.records.set(at, in);
                        }
                        break;
                    }
                    Map<String, Object> in = record(r.json());
                    in.put("id", ids.incrementAndGet());
                    b.records.add(in);
                    break;
                default:
                    throw new StubServer.Fail(404, "not found");
            }
            return null;
        });
    }

    /** A record as sent: it needs a name and an amount. */
    static Map<String, Object> record(Map<String, Object> in) {
        if (!(in.get("amount") instanceof Number)) throw new StubServer.Fail(400, "请输入金额");
        if (in.get("name") == null || String.valueOf(in.get("name")).trim().isEmpty()) throw new StubServer.Fail(400, "请输入姓名");
        return new java.util.LinkedHashMap<>(in);
    }

    static String name(Map<String, Object> in) {
        Object name = in.get("name");
        if (name == null || String.valueOf(name).trim().isEmpty()) throw new StubServer.Fail(400, "请输入账本名称");
        return String.valueOf(name).trim();
    }

    /** The user's books, oldest first. */
    static List<Book> mine(Map<Long, Book> books, long user) {
        List<Book> out = new ArrayList<>();
        for (Book b : books.values()) if (b.owner == user) out.add(b);
        out.sort((x, y) -> Long.compare(x.id, y.id));
        return out;
    }
}
