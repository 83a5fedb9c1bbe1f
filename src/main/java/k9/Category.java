package k9;

import java.util.regex.Pattern;

/** OkHttp's MediaType under the names the screens use (k9.p_2 extends it; parse gives p_2). */
public class Category {
    /** The type/subtype pattern that the decompiled code touches before parsing. */
    public static final Pattern pattern = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
    public static final Pattern TYPE_PATTERN = pattern;
    public final okhttp3.MediaType ok;

    public Category(okhttp3.MediaType ok) {
        this.ok = ok;
    }

    public static p_2 parse(String type) {
        return new p_2(okhttp3.MediaType.get(type));
    }

    @Override
    public String toString() {
        return ok.toString();
    }
}
