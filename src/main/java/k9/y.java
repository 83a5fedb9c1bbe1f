package k9;

/** The response under its short name; calls give this one, so it fits every response name. */
public class y extends Response {
    public y(okhttp3.Response ok) {
        super(ok);
    }
}
