package stubs;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Plain stand-in for the Gitee repository-contents API (v5) that the Gitee image host uses, with the
 * files in memory. Every call needs a non-empty access_token.
 * POST /gitee/api/v5/repos/{owner}/{repo}/contents/{path} {access_token, content (Base64), message, branch}
 * -> 201-style {content{name, path, size, sha, download_url}, commit{message}}; a path that exists -> 400.
 * GET /gitee/api/v5/repos/{owner}/{repo}/contents/{folder}?access_token=&ref= -> [{type, name, path, size, sha,
 * download_url}] of the folder's files and folders (none -> []). GET /gitee/raw/{owner}/{repo}/{branch}/{path} -> the file.
 */
final class GiteeHandlers {
    /** "owner/repo/branch/path" -> bytes. */
    static final Map<String, byte[]> FILES = new ConcurrentSkipListMap<>();

    static void register(StubServer s) {
        s.on("POST", "/gitee/api/v5/repos/*", r -> {
            Map<String, Object> body = r.json();
            String[] at = parts(r.path, String.valueOf(body.get("access_token")));
            String branch = body.get("branch") == null ? "master" : String.valueOf(body.get("branch"));
            String key = at[0] + "/" + at[1] + "/" + branch + "/" + at[2];
            byte[] bytes = Base64.getDecoder().decode(String.valueOf(body.get("content")));
            if (FILES.putIfAbsent(key, bytes) != null) throw new StubServer.Fail(400, "文件名已存在");
            return LolHandlers.bytes(Json.of("content", entry(r, key), "commit", Json.of("message", body.get("message"))));
        });
        s.on("GET", "/gitee/api/v5/repos/*", r -> {
            String[] at = parts(r.path, r.query.get("access_token"));
            String prefix = at[0] + "/" + at[1] + "/" + r.query.getOrDefault("ref", "master") + "/" + (at[2].isEmpty() ? "" : at[2] + "/");
            List<Object> out = new ArrayList<>();
            List<String> folders = new ArrayList<>();
            for (String key : FILES.keySet()) {
                if (!key.startsWith(prefix)) continue;
                String rest = key.substring(prefix.length());
                if (!rest.contains("/")) out.add(entry(r, key));
                else if (!folders.contains(rest.substring(0, rest.indexOf('/')))) folders.add(rest.substring(0, rest.indexOf('/')));
            }
            for (String f : folders) out.add(Json.of("type", "dir", "name", f, "path", at[2].isEmpty() ? f : at[2] + "/" + f, "size", 0));
            return LolHandlers.bytes(out);
        });
        s.on("GET", "/gitee/raw/*", r -> {
            byte[] bytes = FILES.get(r.path.substring("/gitee/raw/".length()));
            if (bytes == null) throw new StubServer.Fail(404, "Not Found");
            return bytes;
        });
    }

    /** owner, repo and path (without the slashes at its ends) of a contents address; checks the token. */
    static String[] parts(String path, String token) {
        if (token == null || token.isEmpty() || token.equals("null")) throw new StubServer.Fail(401, "Access token does not exist");
        String[] p = path.substring("/gitee/api/v5/repos/".length()).split("/", 4);
        if (p.length < 3 || !p[2].equals("contents")) throw new StubServer.Fail(404, "Not Found");
        return new String[]{p[0], p[1], p.length < 4 ? "" : p[3].replaceAll("^/+|/+$", "")};
    }

    static Map<String, Object> entry(StubServer.Req r, String key) throws Exception {
        String[] k = key.split("/", 4);
        byte[] bytes = FILES.get(key);
        String sha = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(bytes));
        return Json.of("type", "file", "name", k[3].substring(k[3].lastIndexOf('/') + 1), "path", k[3], "size", bytes.length, "sha", sha,
                "download_url", "http://" + r.header("Host") + "/gitee/raw/" + key);
    }
}
