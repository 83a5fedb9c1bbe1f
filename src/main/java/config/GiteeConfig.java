package config;

import org.json.JSONException;
import org.json.JSONObject;

/** The Gitee image host's repository: owner, repository, branch, folder for images and the private token. */
public final class GiteeConfig {
    public final String owner, repo, branch, path, token;

    public GiteeConfig(String owner, String repo, String branch, String path, String token) {
        this.owner = owner.trim();
        this.repo = repo.trim();
        this.branch = branch.trim().isEmpty() ? "master" : branch.trim();
        this.path = path.trim().replaceAll("^/+|/+$", "");
        this.token = token.trim();
    }

    /** Kotlin's default-argument constructor: each set bit of defaults (1 owner, 2 repo, 4 branch, 8 path) takes that field's default; the token is empty. */
    public GiteeConfig(int defaults, String owner, String repo, String branch, String path) {
        this((defaults & 1) != 0 ? "" : owner, (defaults & 2) != 0 ? "" : repo, (defaults & 4) != 0 ? "master" : branch,
                (defaults & 8) != 0 ? "images" : path, "");
    }

    /** Owner, repository and token are needed to reach the repository. */
    public boolean isValid() {
        return !owner.isEmpty() && !repo.isEmpty() && !token.isEmpty();
    }

    public String toJson() {
        try {
            return new JSONObject().put("owner", owner).put("repo", repo).put("branch", branch).put("path", path).put("token", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
