package e0;

import k9.Category;
import k9.p_2;

/** OkHttp's MediaType.get under a short name. */
public final class b_2 {
    public static p_2 r(String type) {
        return Category.parse(type);
    }
}
