package http;

import java.io.Closeable;

import F1.N_2;

/**
 * OkHttp's Response under the names the screens use (k9.Response extends it; calls give
 * k9.Response). The fields carry both names the screens read: body/g, code/d.
 */
public class HttpResponse implements Closeable {
    public final okhttp3.Response ok;
    public final N_2 body;
    public final N_2 g;
    public final int code;
    public final int d;

    public HttpResponse(okhttp3.Response ok) {
        this.ok = ok;
        body = g = ok.body() == null ? null : new N_2(ok.body());
        code = d = ok.code();
    }

    public boolean isSuccessful() {
        return ok.isSuccessful();
    }

    public boolean h() {
        return isSuccessful();
    }

    public static String header(String name, HttpResponse response) {
        return response.ok.header(name);
    }

    @Override
    public void close() {
        ok.close();
    }
}
