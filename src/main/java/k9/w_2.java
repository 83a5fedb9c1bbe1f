package k9;

import okio.BufferedSink;

/** A request body of the first byteCount bytes of content (OkHttp's toRequestBody of a byte array). */
public class w_2 extends okhttp3.RequestBody {
    public final p_2 type;
    public final int byteCount;
    public final byte[] content;

    public w_2(p_2 type, int byteCount, byte[] content) {
        this.type = type;
        this.byteCount = byteCount;
        this.content = content;
    }

    @Override
    public okhttp3.MediaType contentType() {
        return type == null ? null : type.ok;
    }

    @Override
    public long contentLength() {
        return byteCount;
    }

    @Override
    public void writeTo(BufferedSink sink) throws java.io.IOException {
        sink.write(content, 0, byteCount);
    }
}
