package responses;

import F1.ResponseBody;

/** The response body under another name; see F1.ResponseBody. */
public class HttpResponseBody extends ResponseBody {
    public HttpResponseBody(okhttp3.ResponseBody ok) {
        super(ok);
    }
}
