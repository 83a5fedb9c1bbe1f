/*
 * Wraps an OkHttp body and turns its checked IOException into UncheckedIOException, so callers
 * need no try blocks; readText and readString are string under other names.
 */
package F1;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * OkHttp's ResponseBody under the names the screens use (responses.HttpResponseBody and
 * httpbody.HttpBody extend it; responses carry HttpBody).
 */
public class ResponseBody implements Closeable {
    public final okhttp3.ResponseBody ok;

    public ResponseBody(okhttp3.ResponseBody ok) {
        this.ok = ok;
    }

    public String string() {
        try {
            // An OkHttp body can be read only once, so a second string, bytes or read call on the
            // same body fails.
            return ok.string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public byte[] bytes() {
        try {
            return ok.bytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String readText() {
        return string();
    }

    public String readString() {
        return string();
    }

    @Override
    public void close() {
        ok.close();
    }
}
