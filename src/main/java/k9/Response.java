package k9;

import http.HttpResponse;

/** The response under its OkHttp name; see http.HttpResponse. */
public class Response extends HttpResponse {
    public Response(okhttp3.Response ok) {
        super(ok);
    }
}
