package F1;

import httpbody.HttpBody;

/** The response body under its short name; responses carry this one, so it fits every body name. */
public class N_2 extends HttpBody {
    public N_2(okhttp3.ResponseBody ok) {
        super(ok);
    }
}
