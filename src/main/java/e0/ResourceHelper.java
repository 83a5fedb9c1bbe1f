package e0;

import k9.Category;
import k9.p_2;

/** OkHttp's MediaType.get under the names two screens use. */
public final class ResourceHelper {
    public static p_2 parse(String type) {
        return Category.parse(type);
    }

    public static p_2 parseMediaType(String type) {
        return Category.parse(type);
    }
}
