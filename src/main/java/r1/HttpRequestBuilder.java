package r1;

import U0.Request;
import api.ApiClient;

/**
 * OkHttp's Request.Builder under the names the screens use (builder.RequestBuilder extends it).
 * An address that is only a path goes to the app's server (ApiClient.baseUrl).
 */
public class HttpRequestBuilder {
    public final okhttp3.Request.Builder ok = new okhttp3.Request.Builder();

    public HttpRequestBuilder() {
    }

    /** The argument is the Kotlin default-argument mask of the decompiled call; nothing to set. */
    public HttpRequestBuilder(int defaults) {
    }

    public HttpRequestBuilder url(String url) {
        ok.url(ApiClient.resolve(url));
        return this;
    }

    public HttpRequestBuilder header(String name, String value) {
        ok.header(name, value);
        return this;
    }

    public HttpRequestBuilder get() {
        ok.get();
        return this;
    }

    public HttpRequestBuilder post(okhttp3.RequestBody body) {
        ok.post(body);
        return this;
    }

    public HttpRequestBuilder method(String method, okhttp3.RequestBody body) {
        ok.method(method, body);
        return this;
    }

    public Request build() {
        return new Request(ok.build());
    }
}
