package k9;

import http.HttpClientBuilder;

/** The HTTP client under its short name; builders give this one, so it fits every client name. */
public class t_2 extends OkHttpClient {
    public t_2(HttpClientBuilder builder) {
        super(builder);
    }
}
