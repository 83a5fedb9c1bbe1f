package U0;

import request.HttpRequest;

/** The request under its OkHttp name; see request.HttpRequest. */
public class Request extends HttpRequest {
    public Request(okhttp3.Request ok) {
        super(ok);
    }
}
