package http;

import java.io.Closeable;

import httpbody.HttpBody;

/**
 * OkHttp's Response under the names the screens use (k9.Response extends it; calls give
 * k9.Response).
 */
public class HttpResponse implements Closeable {
    public final okhttp3.Response ok;
    public final HttpBody body;
    public final int code;

    public HttpResponse(okhttp3.Response ok) {
        this.ok = ok;
        body = ok.body() == null ? null : new HttpBody(ok.body());
        code = ok.code();
    }

    public boolean isSuccessful() {
        return ok.isSuccessful();
    }

    public static String header(String name, HttpResponse response) {
        return response.ok.header(name);
    }

    @Override
    public void close() {
        ok.close();
    }
}
