package o9;

import calls.HttpCall;
import http.HttpClient;
import request.HttpRequest;

/** The call under its OkHttp name; see calls.HttpCall. */
public class RealCall extends HttpCall {
    public RealCall(HttpClient client, HttpRequest request, boolean forWebSocket) {
        super(client, request, forWebSocket);
    }
}
