/*
 * Builds a new HttpClient from a default HttpClientBuilder on each invoke; n is stored but does
 * not change the result.
 */
package helpers;

import http.HttpClient;
import http.HttpClientBuilder;

import kotlin.jvm.functions.Function0;

/** Lazy values: 17 PingWebsiteActivity's HTTP client. */
public final class ClientConfig implements Function0<Object> {
    private final int n;

    public ClientConfig(int n) {
        this.n = n;
    }

    @Override
    public Object invoke() {
        return new HttpClient(new HttpClientBuilder());
    }
}
