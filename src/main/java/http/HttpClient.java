package http;

/**
 * OkHttp's OkHttpClient under the names the screens use (k9.OkHttpClient extends it and is what
 * builders give). Calls go through {@link calls.HttpCall}.
 */
public class HttpClient {
    public final okhttp3.OkHttpClient ok;
    public final Dispatcher dispatcher;

    public HttpClient(HttpClientBuilder builder) {
        ok = builder.ok.build();
        dispatcher = new Dispatcher(ok.dispatcher());
    }

    /** The client's dispatcher: cancels its calls when a screen closes. */
    public static final class Dispatcher {
        public final okhttp3.Dispatcher ok;

        Dispatcher(okhttp3.Dispatcher ok) {
            this.ok = ok;
        }

        public void cancelAll() {
            ok.cancelAll();
        }

        public void shutdown() {
            cancelAll();
            ok.executorService().shutdown();
        }
    }
}
