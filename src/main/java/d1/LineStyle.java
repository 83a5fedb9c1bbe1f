package d1;

import k9.Category;

/** OkHttp's RequestBody.create(text, type) under the names two screens use. */
public final class LineStyle {
    public static okhttp3.RequestBody create(String content, Category type) {
        return okhttp3.RequestBody.create(content, type.ok);
    }

    public static okhttp3.RequestBody createBody(String content, Category type) {
        return create(content, type);
    }
}
