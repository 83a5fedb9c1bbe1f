package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server: one small HTTP server on 127.0.0.1 with its state in memory,
 * plus the live channel (WebSocket, {@link LiveChannel}). Each feature area is one handler file
 * with a static {@code register(StubServer)} that adds its routes; {@link #start} calls them.
 * Answers use the app's envelope {"code":200,"message":"ok","data":...}; errors carry the HTTP
 * status as code and a message.
 */
public final class StubServer {
    /** One request as a handler sees it. */
    public final class Req {
        public final String method, path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final HttpExchange exchange;
        public final byte[] body;

        Req(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            body = ex.getRequestBody().readAllBytes();
            parsePairs(ex.getRequestURI().getRawQuery(), query);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The JSON object sent as body (empty map for an empty body). */
        public Map<String, Object> json() {
            try {
                return Json.parseObject(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw new Fail(400, "请求格式错误");
            }
        }

        /**
         * The parts of a multipart/form-data body in order (several may share a field name): each
         * with its field name, file name, type and bytes; a plain field's value is {@link Part#text}.
         */
        public java.util.List<Part> parts() {
            String type = String.valueOf(header("Content-Type"));
            int b = type.indexOf("boundary=");
            if (!type.startsWith("multipart/") || b < 0) throw new Fail(400, "请上传文件");
            byte[] sep = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
            java.util.List<Part> parts = new java.util.ArrayList<>();
            for (int at = indexOf(body, sep, 0), next; at >= 0; at = next) {
                int head = at + sep.length + 2, end = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
                next = indexOf(body, sep, head);
                if (end < 0 || next < 0) break;
                String headers = new String(body, head, end - head, StandardCharsets.UTF_8);
                parts.add(new Part(attr(headers, "name"), attr(headers, "filename"), headers.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*|.*", "$1"),
                        java.util.Arrays.copyOfRange(body, end + 4, next - 2)));
            }
            return parts;
        }

        /** The first part of that field name; 400 when the upload lacks it. */
        public Part part(String name) {
            for (Part p : parts()) if (p.name.equals(name)) return p;
            throw new Fail(400, "缺少 " + name);
        }

        /** The signed-in user named by "Authorization: Bearer <token>"; 401 without one. */
        public Users.User user() {
            String auth = header("Authorization");
            Users.User u = auth != null && auth.startsWith("Bearer ") ? users.byToken(auth.substring(7).trim()) : null;
            if (u == null) throw new Fail(401, "未登录或登录已过期");
            return u;
        }
    }

    /** One part of a multipart upload: fileName is null for a plain field, type "" when not given. */
    public static final class Part {
        public final String name, fileName, type;
        public final byte[] bytes;

        Part(String name, String fileName, String type, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.type = type;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    static String attr(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] data, byte[] find, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - find.length; i++) {
            for (int j = 0; j < find.length; j++) if (data[i + j] != find[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A handler's answer: the "data" of the envelope, or a byte[] sent as is. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by a handler to answer an error. */
    public static final class Fail extends RuntimeException {
        public final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public final Users users = new Users();
    public final LiveChannel live;
    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    private StubServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        live = new LiveChannel(users);
    }

    /** Starts the server on the port (0 = a free one) with every feature area registered. */
    public static StubServer start(int port) throws Exception {
        StubServer s = new StubServer(port);
        UserHandlers.register(s);
        ContentHandlers.register(s);
        FriendHandlers.register(s);
        IntimacyHandlers.register(s);
        PlaygroundHandlers.register(s);
        AccountHandlers.register(s);
        AuthHandlers.register(s);
        ModerationHandlers.register(s);
        InviteHandlers.register(s);
        AnnouncementHandlers.register(s);
        BroadcastHandlers.register(s);
        PhoneHandlers.register(s);
        TransferHandlers.register(s);
        SponsorHandlers.register(s);
        SecurityHandlers.register(s);
        MembershipHandlers.register(s);
        RepaymentHandlers.register(s);
        TeacherHoursHandlers.register(s);
        FeedHandlers.register(s);
        LifeListHandlers.register(s);
        DiaryHandlers.register(s);
        WorkLogHandlers.register(s);
        SalaryHandlers.register(s);
        MomentsHandlers.register(s);
        FileToolHandlers.register(s);
        BarcodeHandlers.register(s);
        LightSalaryHandlers.register(s);
        NamedListHandlers.register(s);
        RecipeHandlers.register(s);
        AssetHandlers.register(s);
        WordHandlers.register(s);
        GiftHandlers.register(s);
        LolHandlers.register(s);
        QuoteHandlers.register(s);
        PaintHandlers.register(s);
        PrankVoiceHandlers.register(s);
        TicTacToeHandlers.register(s);
        WordPkHandlers.register(s);
        AccountBookHandlers.register(s);
        AudioHandlers.register(s);
        ExamHandlers.register(s);
        SomedayHandlers.register(s);
        VideoParseHandlers.register(s);
        GiteeHandlers.register(s);
        CalendarHandlers.register(s);
        TodoHandlers.register(s);
        PasswordHandlers.register(s);
        StockHandlers.register(s);
        s.http.start();
        s.live.begin();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, what the app's base-URL setting must name. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        live.end();
    }

    /** Adds a route; a path ending in "/*" takes every path below it. */
    public void on(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("stubs: " + s.baseUrl() + " (live channel ws://127.0.0.1:" + s.live.getPort() + ")");
    }

    static void parsePairs(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private Handler find(String method, String path) {
        Handler h = routes.get(method + " " + path);
        for (String p = path; h == null && p.lastIndexOf('/') >= 0; ) {
            p = p.substring(0, p.lastIndexOf('/'));
            h = routes.get(method + " " + p + "/*");
        }
        return h;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req r = new Req(ex);
            Handler h = find(r.method, r.path);
            if (h == null) throw new Fail(404, "not found: " + r.method + " " + r.path);
            Object data = h.handle(r);
            out = data instanceof byte[] ? data : Json.of("code", 200, "message", "ok", "data", data);
        } catch (Fail f) {
            status = f.status;
            out = Json.of("code", f.status, "message", f.getMessage());
        } catch (Exception e) {
            status = 500;
            out = Json.of("code", 500, "message", String.valueOf(e));
        }
        byte[] bytes = out instanceof byte[] ? (byte[]) out : Json.write(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
