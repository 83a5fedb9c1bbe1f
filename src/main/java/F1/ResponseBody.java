package F1;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * OkHttp's ResponseBody under the names the screens use (responses.HttpResponseBody,
 * httpbody.HttpBody and F1.N_2 extend it; responses carry N_2).
 */
public class ResponseBody implements Closeable {
    public final okhttp3.ResponseBody ok;

    public ResponseBody(okhttp3.ResponseBody ok) {
        this.ok = ok;
    }

    public String string() {
        try {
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

    public String Y() {
        return string();
    }

    public String readText() {
        return string();
    }

    public String readString() {
        return string();
    }

    public byte[] h() {
        return bytes();
    }

    @Override
    public void close() {
        ok.close();
    }
}
