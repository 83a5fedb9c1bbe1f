package giteehost;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import api.ApiClient;
import config.GiteeConfig;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The Gitee repository-contents API (v5) that the image host's pages call, at the path
 * /gitee/api/v5 behind the app's base-URL setting: upload a file into the configured folder, and
 * list that folder.
 */
public final class GiteeApi {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    private GiteeApi() {
    }

    private static String contents(GiteeConfig c, String name) {
        String folder = c.path.isEmpty() ? "" : c.path + "/";
        return ApiClient.resolve("/gitee/api/v5/repos/" + enc(c.owner) + "/" + enc(c.repo) + "/contents/" + folder + enc(name));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** Creates name in the folder; returns the new file's "content" object (name, path, size, sha, download_url). */
    public static JSONObject upload(GiteeConfig c, String name, byte[] bytes) throws Exception {
        JSONObject body = new JSONObject().put("access_token", c.token).put("branch", c.branch)
                .put("message", "upload " + name).put("content", Base64.encodeToString(bytes, Base64.NO_WRAP));
        Request request = new Request.Builder().url(contents(c, name))
                .post(RequestBody.create(body.toString(), MediaType.parse("application/json; charset=utf-8"))).build();
        return new JSONObject(call(request)).getJSONObject("content");
    }

    /** The entries of the folder (type, name, path, size, download_url). */
    public static JSONArray list(GiteeConfig c) throws Exception {
        HttpUrl url = HttpUrl.get(contents(c, "")).newBuilder()
                .addQueryParameter("access_token", c.token).addQueryParameter("ref", c.branch).build();
        return new JSONArray(call(new Request.Builder().url(url).build()));
    }

    private static String call(Request request) throws Exception {
        try (Response response = CLIENT.newCall(request).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful()) throw new Exception(new JSONObject(text).optString("message", "HTTP " + response.code()));
            return text;
        }
    }
}
