package r1;

/** The request builder under its short name; see r1.HttpRequestBuilder. */
public class f_2 extends HttpRequestBuilder {
    public f_2(int defaults) {
    }
}
