package http;

import java.util.concurrent.TimeUnit;

import k9.t_2;

/**
 * OkHttp's OkHttpClient.Builder under the names the screens use; k9.s_2 and
 * k9.OkHttpClient.Builder are the same builder under their other names.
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

    public HttpClientBuilder a(long n, TimeUnit unit) {
        return connectTimeout(n, unit);
    }

    public HttpClientBuilder setConnectTimeout(long n, TimeUnit unit) {
        return connectTimeout(n, unit);
    }

    public HttpClientBuilder timeout(long n, TimeUnit unit) {
        return connectTimeout(n, unit);
    }

    public HttpClientBuilder setTimeout(long n, TimeUnit unit) {
        return connectTimeout(n, unit);
    }

    public HttpClientBuilder b(long n, TimeUnit unit) {
        return readTimeout(n, unit);
    }

    public HttpClientBuilder c(long n, TimeUnit unit) {
        return writeTimeout(n, unit);
    }

    public t_2 build() {
        return new t_2(this);
    }

    /**
     * Sets the read timeout and builds: the screens' LayoutUtils.buildClient(builder, n, unit,
     * builder) and its twins (the builder comes twice, as receiver and argument).
     */
    public static t_2 withReadTimeout(HttpClientBuilder builder, long n, TimeUnit unit, HttpClientBuilder same) {
        return builder.readTimeout(n, unit).build();
    }
}
