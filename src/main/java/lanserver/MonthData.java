/*
 * Runs a small HTTP/1.1 server for the LAN transfer screen. start binds a port and runs an accept
 * loop on the pool; each connection goes to handle, which parses the request line and headers and
 * replies with a page, a download, an upload result or 404. Each connection serves one request and
 * is then closed. The activity's shared-file list feeds the page and downloads, and the client
 * count is pushed back to the activity on the UI thread.
 */
package lanserver;

import android.os.Environment;

import com.dorvitra.master.ui.tools.lan_transfer.LanTransferActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * LanTransferActivity's file server on its own ServerSocket (first free port from 8080): GET / is a page listing
 * the shared files with an upload form, GET /files/{i} downloads one, POST /upload (multipart) saves the sent
 * files to Download/toolbot/局域网传输. Each new client address raises the screen's client count.
 */
public final class MonthData {
    /**
     * Written by start and stop but read by the accept loop on a pool thread, hence volatile.
     */
    public volatile boolean running;
    public ServerSocket serverSocket;
    /**
     * Holds the port actually bound once start succeeds; the copy-address button reads it.
     */
    public int port = 8080;
    public final ExecutorService executor = Executors.newCachedThreadPool();
    private final LanTransferActivity activity;
    /**
     * Addresses seen so far, shared by handler threads. The concurrent set lets add report a first
     * visit correctly from any thread.
     */
    private final Set<String> clients = ConcurrentHashMap.newKeySet();

    public MonthData(LanTransferActivity activity) {
        this.activity = activity;
    }

    public void start() throws IOException {
        // Tries ports upward while none is bound. A busy port throws BindException and the next
        // one is tried, up to 8099, where the error is rethrown. Any other IO error leaves at
        // once.
        for (int p = 8080; serverSocket == null; p++) {
            try {
                serverSocket = new ServerSocket(p);
                port = p;
            } catch (BindException e) {
                if (p >= 8099) throw e;
            }
        }
        // Set before the loop starts so that its first check of running passes.
        running = true;
        executor.execute(() -> {
            while (running) {
                try {
                    Socket s = serverSocket.accept();
                    // Each connection gets its own pool thread, so a slow transfer does not hold
                    // up accept.
                    executor.execute(() -> handle(s));
                } catch (IOException e) {
                    // Closing the socket in stop makes accept throw, which ends the loop here.
                    break;
                }
            }
        });
    }

    public void stop() {
        running = false;
        try {
            // Closing unblocks accept. Any failure is ignored, including a null socket when start
            // never bound one.
            serverSocket.close();
        } catch (Exception ignored) {
        }
        // Interrupts any handler threads still running.
        executor.shutdownNow();
    }

    public static File uploadDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "toolbot/局域网传输");
    }

    private void handle(Socket s) {
        // The socket and its streams are all closed when the request ends, which is what
        // terminates each response, as its Connection: close header announces.
        try (Socket socket = s; InputStream in = new BufferedInputStream(s.getInputStream()); OutputStream out = s.getOutputStream()) {
            // add returns true only for an unseen address, so the count update and redraw happen
            // once per client, on the UI thread.
            if (clients.add(s.getInetAddress().getHostAddress())) {
                activity.runOnUiThread(() -> {
                    activity.clientCount = clients.size();
                    activity.rebuildContent();
                });
            }
            // A request line such as "GET /files/2 HTTP/1.1" is split into method, path and
            // version.
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            // Headers end at the blank line, or at end of stream, since line then returns "".
            // Names are lower-cased so later lookups ignore case.
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int c = h.indexOf(':');
                if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
            }
            String path = request.length > 1 ? request[1] : "/";
            // Paths are matched exactly, so "/?a=1" falls through to 404.
            if (request[0].equals("GET") && path.equals("/")) {
                send(out, 200, "text/html; charset=utf-8", page("").getBytes(StandardCharsets.UTF_8), null);
            } else if (request[0].equals("GET") && path.matches("/files/\\d+")) {
                // Skips the seven characters of "/files/". Digits too large for an int throw, and
                // the catch below closes the connection without a reply.
                int i = Integer.parseInt(path.substring(7));
                if (i >= activity.sharedFiles.size()) {
                    send(out, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8), null);
                    return;
                }
                // The index is a position in the current list, so a link stays correct only while
                // the list keeps its order.
                SharedFile f = (SharedFile) activity.sharedFiles.get(i);
                try (InputStream file = activity.getContentResolver().openInputStream(f.uri)) {
                    // filename* carries the name percent-encoded in UTF-8. URLEncoder writes
                    // spaces as "+", which this form does not decode, so they become "%20".
                    // Content-Length is sent only for a known, non-negative size.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Disposition: attachment; filename*=UTF-8''"
                            + URLEncoder.encode(f.name, "UTF-8").replace("+", "%20") + (f.size >= 0 ? "\r\nContent-Length: " + f.size : "") + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    // Streams the file straight to the socket without loading it whole.
                    file.transferTo(out);
                    out.flush();
                }
            } else if (request[0].equals("POST") && path.equals("/upload")) {
                // The multipart body is read from the same buffered stream that just returned the
                // headers.
                int saved = saveUploads(in, headers.getOrDefault("content-type", ""));
                send(out, 200, "text/html; charset=utf-8", page("已上传 " + saved + " 个文件").getBytes(StandardCharsets.UTF_8), null);
            } else {
                send(out, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (Exception ignored) {
        }
    }

    private String page(String notice) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>局域网传输</title></head><body><h3>共享文件</h3><ul>");
        for (int i = 0; i < activity.sharedFiles.size(); i++) {
            SharedFile f = (SharedFile) activity.sharedFiles.get(i);
            // Each link carries the file's list index, matching the /files/{i} route. Names are
            // HTML-escaped; the notice is inserted as it is.
            b.append("<li><a href=\"/files/").append(i).append("\">").append(android.text.TextUtils.htmlEncode(f.name)).append("</a></li>");
        }
        return b.append("</ul><h3>上传文件到手机</h3><p>").append(notice)
                .append("</p><form method=\"post\" action=\"/upload\" enctype=\"multipart/form-data\"><input type=\"file\" name=\"file\" multiple> <button>上传</button></form></body></html>").toString();
    }

    /** Saves each file part of a multipart body read from the stream; the count saved. */
    private static int saveUploads(InputStream in, String type) throws IOException {
        int b = type.indexOf("boundary=");
        if (b < 0) return 0;
        // Takes the boundary from Content-Type, drops quotes and any following parameter, and
        // prefixes the CRLF and "--" that precede every delimiter. For example, boundary="xyz";
        // a=1 gives \r\n--xyz.
        byte[] sep = ("\r\n--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        File dir = uploadDir();
        dir.mkdirs();
        int saved = 0;
        // The first delimiter has no CRLF before it, so matching starts with two bytes already
        // counted. After each delimiter, the rest of its line is "" before another part, or starts
        // with "--" at the closing delimiter, which ends the loop.
        for (boolean more = copyUntil(in, sep, 2, null); more && !line(in).startsWith("--"); ) {
            String name = "";
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int fn = h.indexOf("filename=\"");
                // getName drops any directory part of the sent name, so "a/b.txt" becomes "b.txt".
                // A file of the same name in the folder is overwritten.
                if (fn >= 0) name = new File(h.substring(fn + 10, h.indexOf('"', fn + 10))).getName();
            }
            // Parts without a file name, such as plain fields or an empty file input, are read
            // past without saving.
            if (name.isEmpty()) {
                more = copyUntil(in, sep, 0, null);
            } else {
                File file = new File(dir, name);
                try (OutputStream o = new BufferedOutputStream(new FileOutputStream(file))) {
                    more = copyUntil(in, sep, 0, o);
                }
                // A part cut off by end of stream is deleted and not counted.
                if (more) saved++;
                else file.delete();
            }
        }
        return saved;
    }

    /** Copies bytes to o (if not null) until sep is read; false at end of stream. */
    private static boolean copyUntil(InputStream in, byte[] sep, int m, OutputStream o) throws IOException {
        // m counts how many leading bytes of sep are matched. On a mismatch those held-back bytes
        // are written out, then c is tried as the start of a new match. For example, with sep
        // \r\n--x, the data \r\n-y writes \r\n- and then y.
        for (int c = in.read(); c >= 0; c = in.read()) {
            if (c != sep[m]) {
                if (o != null) o.write(sep, 0, m);
                m = 0;
            }
            if (c == sep[m]) {
                if (++m == sep.length) return true;
            } else if (o != null) {
                o.write(c);
            }
        }
        return false;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Keeps the bytes before "\n", without any "\r", decoded as UTF-8. At end of stream it
        // returns whatever was read, possibly "".
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) if (c != '\r') b.write(c);
        return b.toString("UTF-8");
    }

    private static void send(OutputStream out, int status, String type, byte[] body, String disposition) throws IOException {
        // Only 200 and 404 are ever sent, so the reason phrase is chosen between those two.
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + (disposition == null ? "" : "\r\nContent-Disposition: " + disposition) + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }
}
