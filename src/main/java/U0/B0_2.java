package U0;

/** The request under its short name; request builders give this one, so it fits every request name. */
public class B0_2 extends Request {
    public B0_2(okhttp3.Request ok) {
        super(ok);
    }
}
