package k9;

import okio.BufferedSink;

/** OkHttp's MultipartBody under its short name; A.t0_2 builds it. j is the form-data type. */
public class r_2 extends okhttp3.RequestBody {
    public static final p_2 j = new p_2(okhttp3.MultipartBody.FORM);
    public final okhttp3.MultipartBody ok;

    public r_2(okhttp3.MultipartBody ok) {
        this.ok = ok;
    }

    @Override
    public okhttp3.MediaType contentType() {
        return ok.contentType();
    }

    @Override
    public long contentLength() throws java.io.IOException {
        return ok.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws java.io.IOException {
        ok.writeTo(sink);
    }
}
