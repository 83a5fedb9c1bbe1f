package o9;

import calls.HttpCall;
import http.HttpClient;
import k9.y;
import request.HttpRequest;

/** The call under its short name; see calls.HttpCall. */
public class i_2 extends HttpCall {
    public i_2(HttpClient client, HttpRequest request, boolean forWebSocket) {
        super(client, request, forWebSocket);
    }

    public y e() {
        return execute();
    }
}
