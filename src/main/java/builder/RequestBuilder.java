package builder;

import r1.HttpRequestBuilder;

/** The request builder under another name; see r1.HttpRequestBuilder. */
public class RequestBuilder extends HttpRequestBuilder {
    public RequestBuilder(int defaults) {
    }
}
