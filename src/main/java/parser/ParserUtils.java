package parser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import api.ApiClient;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import kotlin.Pair;

/** The video parser's helpers: its HTTP client, file names and types, and the request to a parse API. */
public final class ParserUtils {
    private ParserUtils() {
    }

    public static k9.OkHttpClient createTaskQueue() {
        k9.OkHttpClient.Builder builder = new k9.OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        return new k9.OkHttpClient(builder);
    }

    /** The title without characters a file name can't hold, at most 60 characters. */
    public static String sanitizeFileName(String title) {
        String name = title.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "").trim();
        return name.length() > 60 ? name.substring(0, 60) : name;
    }

    /** (".ext", mime) of an audio address by its path's extension; mp3 when it has none known. */
    public static Pair guessFileType(String url) {
        String path = url.replaceAll("[?#].*", "").toLowerCase(Locale.ROOT);
        String[][] types = {{".m4a", "audio/mp4"}, {".aac", "audio/aac"}, {".wav", "audio/wav"}, {".ogg", "audio/ogg"}, {".flac", "audio/flac"}};
        for (String[] t : types) if (path.endsWith(t[0])) return new Pair(t[0], t[1]);
        return new Pair(".mp3", "audio/mpeg");
    }

    /**
     * Asks api about link: the request body's values (or {"url": link} when it has none) with "{url}" put in
     * place of the link, as a JSON body (POST) or query (GET), with the API's headers. Each result field is read
     * from the answer at its responseMapping path (dotted, default "data.<field>").
     */
    public static ParseResult parse(k9.OkHttpClient client, ParseConfig api, String link) throws Exception {
        if (api == null || api.url.isEmpty()) throw new Exception("没有可用的解析接口");
        Map<String, String> fields = new TreeMap<>(api.requestBody.isEmpty() ? Map.of("url", "{url}") : api.requestBody);
        fields.replaceAll((k, v) -> v.replace("{url}", link));
        Request.Builder request = new Request.Builder();
        api.headers.forEach(request::header);
        if ("GET".equals(api.method)) {
            HttpUrl.Builder url = HttpUrl.get(ApiClient.resolve(api.url)).newBuilder();
            fields.forEach(url::addQueryParameter);
            request.url(url.build());
        } else {
            request.url(ApiClient.resolve(api.url)).post(RequestBody.create(new JSONObject(fields).toString(), MediaType.get("application/json")));
        }
        JSONObject answer;
        try (Response response = client.ok.newCall(request.build()).execute()) {
            answer = new JSONObject(response.body().string());
            if (!response.isSuccessful()) throw new Exception(answer.optString("message", "HTTP " + response.code()));
        }
        ParseResult r = new ParseResult();
        r.type = text(at(answer, api, "type"));
        r.title = text(at(answer, api, "title"));
        r.author = text(at(answer, api, "author"));
        r.description = text(at(answer, api, "description"));
        r.cover = text(at(answer, api, "cover"));
        r.musicUrl = text(at(answer, api, "musicUrl"));
        list(at(answer, api, "videoUrls"), r.videoUrls);
        r.videoUrl = r.videoUrls.isEmpty() ? text(at(answer, api, "videoUrl")) : r.videoUrls.get(0);
        list(at(answer, api, "images"), r.images);
        list(at(answer, api, "livePhotos"), r.livePhotos);
        Object headers = at(answer, api, "headers");
        r.headers = new TreeMap<>();
        if (headers instanceof JSONObject) {
            for (java.util.Iterator<String> keys = ((JSONObject) headers).keys(); keys.hasNext(); ) {
                String k = keys.next();
                r.headers.put(k, ((JSONObject) headers).optString(k));
            }
        }
        if (r.type.isEmpty() && r.videoUrl.isEmpty() && r.images.isEmpty()) throw new Exception(answer.optString("message", "没有解析到内容"));
        return r;
    }

    private static Object at(JSONObject answer, ParseConfig api, String field) {
        Object value = answer;
        for (String key : api.responseMapping.getOrDefault(field, "data." + field).split("\\.")) {
            value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
        }
        return value;
    }

    private static String text(Object value) {
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }

    private static void list(Object value, List<String> into) {
        if (value instanceof JSONArray) for (int i = 0; i < ((JSONArray) value).length(); i++) into.add(((JSONArray) value).optString(i));
    }
}
