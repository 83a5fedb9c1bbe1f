package socket;

/** The session's open live connection (OkHttp's WebSocket): screens send JSON text through it. */
public final class MessageSocket {
    public final okhttp3.WebSocket ws;

    public MessageSocket(okhttp3.WebSocket ws) {
        this.ws = ws;
    }

    public boolean send(String text) {
        return ws.send(text);
    }
}
