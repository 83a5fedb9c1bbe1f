package httpbody;

import responses.HttpResponseBody;

/** The response body under another name; see F1.ResponseBody. */
public class HttpBody extends HttpResponseBody {
    public HttpBody(okhttp3.ResponseBody ok) {
        super(ok);
    }
}
