package util;

import org.json.JSONObject;

import config.GiteeConfig;

/** The Gitee image host's saved config: JSON with owner, repo, branch, path and token; none or unreadable = the defaults. */
public final class MathUtil {
    private MathUtil() {
    }

    public static GiteeConfig parseConfig(String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new GiteeConfig(o.optString("owner"), o.optString("repo"), o.optString("branch"), o.optString("path", "images"), o.optString("token"));
        } catch (Exception e) {
            return new GiteeConfig(31, null, null, null, null);
        }
    }
}
