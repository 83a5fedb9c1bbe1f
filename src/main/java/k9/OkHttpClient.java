package k9;

import http.HttpClient;
import http.HttpClientBuilder;

/** The HTTP client under its OkHttp name; see http.HttpClient. */
public class OkHttpClient extends HttpClient {
    public OkHttpClient(HttpClientBuilder builder) {
        super(builder);
    }

    public static class Builder extends HttpClientBuilder {
    }
}
