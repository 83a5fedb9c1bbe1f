package feeds;

import java.io.IOException;

import http.HttpClient;
import r1.HttpRequestBuilder;

/** GET of a data feed through a screen's client: the body text; a failed request or a non-2xx answer throws. */
public final class Feed {
    private Feed() {
    }

    /** headers are name, value pairs. A path-only address goes to the stubs/ stand-in (ApiClient.baseUrl). */
    public static String get(HttpClient client, String url, String... headers) throws IOException {
        HttpRequestBuilder b = new HttpRequestBuilder().url(url).get();
        for (int i = 0; i + 1 < headers.length; i += 2) b.header(headers[i], headers[i + 1]);
        try (okhttp3.Response response = client.ok.newCall(b.build().ok).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            return response.body().string();
        }
    }
}
