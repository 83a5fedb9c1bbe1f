package request;

/** OkHttp's Request under the names the screens use (U0.Request extends it; request builders give it). */
public class HttpRequest {
    public final okhttp3.Request ok;

    public HttpRequest(okhttp3.Request ok) {
        this.ok = ok;
    }
}
