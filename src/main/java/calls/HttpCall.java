package calls;

import java.io.IOException;
import java.io.UncheckedIOException;

import http.HttpClient;
import k9.Response;
import request.HttpRequest;

/** OkHttp's RealCall under the names the screens use (o9.RealCall extends it). */
public class HttpCall {
    public final okhttp3.Call ok;

    public HttpCall(HttpClient client, HttpRequest request, boolean forWebSocket) {
        ok = client.ok.newCall(request.ok);
    }

    /** Runs the call on this thread; a failed connection throws UncheckedIOException. */
    public Response execute() {
        try {
            return new Response(ok.execute());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The same call as the static helpers that take the client twice (receiver and argument). */
    public static Response execute(HttpClient client, HttpClient same, HttpRequest request, boolean forWebSocket) {
        return new HttpCall(client, request, forWebSocket).execute();
    }
}
