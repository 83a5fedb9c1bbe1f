package network;

import http.HttpClientBuilder;
import k9.OkHttpClient;

import java.util.concurrent.TimeUnit;

/** Builds a client with a read timeout; see http.HttpClientBuilder.withReadTimeout. */
public final class ClientFactory {
    public static OkHttpClient withReadTimeout(HttpClientBuilder builder, long n, TimeUnit unit, HttpClientBuilder same) {
        return HttpClientBuilder.withReadTimeout(builder, n, unit, same);
    }
}
