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
 * {name, amount, type "in"|"out"} adds a record. Deleting the default book makes the oldest
 * remaining one the default.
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
                    Map<String, Object> in = r.json();
                    if (!(in.get("amount") instanceof Number)) throw new StubServer.Fail(400, "请输入金额");
                    b.records.add(in);
                    break;
                default:
                    throw new StubServer.Fail(404, "not found");
            }
            return null;
        });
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
