package http;

import java.util.concurrent.TimeUnit;

import k9.OkHttpClient;

/**
 * OkHttp's OkHttpClient.Builder under the names the screens use; k9.OkHttpClient.Builder is the
 * same builder under its OkHttp name.
 */
public class HttpClientBuilder {
    public final okhttp3.OkHttpClient.Builder ok = new okhttp3.OkHttpClient.Builder();

    public HttpClientBuilder connectTimeout(long n, TimeUnit unit) {
        ok.connectTimeout(n, unit);
        return this;
    }

    public HttpClientBuilder readTimeout(long n, TimeUnit unit) {
        ok.readTimeout(n, unit);
        return this;
    }

    public HttpClientBuilder writeTimeout(long n, TimeUnit unit) {
        ok.writeTimeout(n, unit);
        return this;
    }

    public OkHttpClient build() {
        return new OkHttpClient(this);
    }

    /**
     * Sets the read timeout and builds: the screens' LayoutUtils.buildClient(builder, n, unit,
     * builder) and its twins (the builder comes twice, as receiver and argument).
     */
    public static OkHttpClient withReadTimeout(HttpClientBuilder builder, long n, TimeUnit unit, HttpClientBuilder same) {
        return builder.readTimeout(n, unit).build();
    }
}
