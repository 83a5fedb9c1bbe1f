package api;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's client for its own server: JSON requests with the session's Bearer token. Holds the
 * one base-URL setting: every address that is only a path ("/user/info") goes to baseUrl + path,
 * here and in r1.HttpRequestBuilder. Tests point it at their stubs/ server.
 */
public class ApiClient {
    public static volatile String baseUrl = "http://127.0.0.1:8787";
    /** The token of the last request. */
    public static volatile String token;
    static final OkHttpClient client = new OkHttpClient();

    /** baseUrl + address when the address is only a path; any other address as it is. */
    public static String resolve(String address) {
        return address.startsWith("/") ? baseUrl + address : address;
    }

    /** GET path with the token; the answer's JSON envelope {code, message, data}. */
    public static JSONObject request(int defaults, String path, String token) {
        return call("GET", path, token, null);
    }

    /** POSTs the JSON body to path with the token; the answer's JSON envelope. */
    public static JSONObject post(String path, String token, JSONObject body) {
        return call("POST", path, token, RequestBody.create(body.toString(), MediaType.get("application/json; charset=utf-8")));
    }

    /** PUTs the JSON body to path with the token; the answer's JSON envelope. */
    public static JSONObject put(String path, String token, JSONObject body) {
        return call("PUT", path, token, RequestBody.create(body.toString(), MediaType.get("application/json; charset=utf-8")));
    }

    /** DELETE path with the token; the answer's JSON envelope. */
    public static JSONObject delete(String path, String token) {
        return call("DELETE", path, token, null);
    }

    /** Sends the file at filePath as multipart "file" (with "folder") to url. */
    public static JSONObject upload(int defaults, int defaults2, String url, String filePath, String token, String folder) {
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("folder", folder)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")))
                .build();
        return call("POST", url, token, body);
    }

    public static String toBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    static JSONObject call(String method, String address, String token, RequestBody body) {
        ApiClient.token = token;
        Request.Builder b = new Request.Builder().url(resolve(address)).method(method, body);
        if (token != null) b.header("Authorization", "Bearer " + token);
        try (Response response = client.newCall(b.build()).execute()) {
            return new JSONObject(response.body().string());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * POSTs body to path with the signed-in user's token on a background thread, then on the
     * activity's UI thread hands done null on success or the error message to show.
     */
    public static void postAsync(android.app.Activity activity, String path, JSONObject body, java.util.function.Consumer<String> done) {
        new Thread(() -> {
            String error;
            try {
                JSONObject res = post(path, prefs.PrefsStore.getString(activity, "flutter.auth_token"), body);
                error = res.optInt("code") == 200 ? null : res.optString("message", "操作失败");
            } catch (RuntimeException e) {
                error = "操作失败";
            }
            String shown = error;
            activity.runOnUiThread(() -> done.accept(shown));
        }).start();
    }
}
