package A;

import k9.Category;
import k9.r_2;

/** OkHttp's MultipartBody.Builder under its short name: U sets the type, i adds a file part, l builds. */
public class t0_2 {
    public final okhttp3.MultipartBody.Builder ok = new okhttp3.MultipartBody.Builder();

    /** The argument is the Kotlin default-argument mask (a random boundary); nothing to set. */
    public t0_2(int defaults) {
    }

    public void U(Category type) {
        ok.setType(type.ok);
    }

    public void i(String name, String fileName, okhttp3.RequestBody body) {
        ok.addFormDataPart(name, fileName, body);
    }

    public r_2 l() {
        return new r_2(ok.build());
    }
}
