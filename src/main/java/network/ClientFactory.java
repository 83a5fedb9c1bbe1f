package network;

import http.HttpClientBuilder;
import k9.t_2;

import java.util.concurrent.TimeUnit;

/** Builds a client with a read timeout; see http.HttpClientBuilder.withReadTimeout. */
public final class ClientFactory {
    public static t_2 withReadTimeout(HttpClientBuilder builder, long n, TimeUnit unit, HttpClientBuilder same) {
        return HttpClientBuilder.withReadTimeout(builder, n, unit, same);
    }
}
