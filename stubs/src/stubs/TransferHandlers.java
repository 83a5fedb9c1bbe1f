package stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the app's server: files sent from one user to another. POST
 * /file/send?to=&name= (body = the file) sends one; GET /file/received and /file/sent -> {files:
 * [{id, sender|receiver: {username}, file_name, file_size, status, created_at, downloaded_at}]}
 * newest first; the receiver's /file/download?id= -> {file_name, content (base64)} marks it
 * downloaded, /file/reject?id= marks it rejected; the sender's /file/cancel?id= withdraws a pending one.
 * The id is also given under the key the app's screen reads it by ("").
 */
final class TransferHandlers {
    static final class Transfer {
        final int id;
        final Users.User from, to;
        final String name, createdAt;
        final byte[] content;
        String status = "pending", downloadedAt = "";

        Transfer(int id, Users.User from, Users.User to, String name, byte[] content) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.name = name;
            this.content = content;
            this.createdAt = now();
        }
    }

    final List<Transfer> items = new ArrayList<>();
    int nextId = 1;

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    static String size(long b) {
        return b < 1024 ? b + " B" : b < 1048576 ? String.format(Locale.ROOT, "%.1f KB", b / 1024.0) : String.format(Locale.ROOT, "%.1f MB", b / 1048576.0);
    }

    static void register(StubServer s) {
        TransferHandlers h = new TransferHandlers();
        s.on("POST", "/file/send", r -> {
            Users.User from = r.user();
            Users.User to = null;
            for (Users.User u : s.users.all()) if (u.username.equals(r.query.get("to"))) to = u;
            String name = r.query.getOrDefault("name", "").trim();
            if (to == null) throw new StubServer.Fail(404, "用户不存在");
            if (name.isEmpty()) throw new StubServer.Fail(400, "缺少文件名");
            synchronized (h) {
                Transfer t = new Transfer(h.nextId++, from, to, name, r.body);
                h.items.add(t);
                return Json.of("id", t.id);
            }
        });
        s.on("GET", "/file/received", r -> h.list(r.user(), true));
        s.on("GET", "/file/sent", r -> h.list(r.user(), false));
        s.on("GET", "/file/download", r -> {
            Transfer t = h.find(r, true);
            synchronized (h) {
                t.status = "downloaded";
                t.downloadedAt = now();
            }
            return Json.of("file_name", t.name, "content", Base64.getEncoder().encodeToString(t.content));
        });
        s.on("GET", "/file/reject", r -> {
            Transfer t = h.find(r, true);
            synchronized (h) {
                t.status = "rejected";
            }
            return null;
        });
        s.on("GET", "/file/cancel", r -> {
            Transfer t = h.find(r, false);
            synchronized (h) {
                if (!t.status.equals("pending")) throw new StubServer.Fail(400, "对方已处理，无法撤回");
                h.items.remove(t);
            }
            return null;
        });
    }

    synchronized Object list(Users.User me, boolean received) {
        List<Object> out = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            Transfer t = items.get(i);
            if ((received ? t.to : t.from) != me) continue;
            out.add(Json.of("id", t.id, "", t.id, received ? "sender" : "receiver", Json.of("username", (received ? t.from : t.to).username),
                    "file_name", t.name, "file_size", size(t.content.length), "status", t.status,
                    "created_at", t.createdAt, "downloaded_at", t.downloadedAt));
        }
        return Json.of("files", out);
    }

    /** The transfer named by ?id= that the caller received (or sent); 404 otherwise. */
    Transfer find(StubServer.Req r, boolean received) {
        Users.User me = r.user();
        synchronized (this) {
            for (Transfer t : items) {
                if (String.valueOf(t.id).equals(r.query.get("id")) && (received ? t.to : t.from) == me) return t;
            }
        }
        throw new StubServer.Fail(404, "文件不存在");
    }
}
