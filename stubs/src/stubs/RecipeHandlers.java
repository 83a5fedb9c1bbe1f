package stubs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server: recipe cooking progress per signed-in user.
 * PUT /recipe/progress {recipe_id, step, remaining} keeps where cooking stopped;
 * GET /recipe/progress?recipe_id= answers it ({} when none).
 */
final class RecipeHandlers {
    final Map<String, Map<String, Object>> progress = new ConcurrentHashMap<>();

    static void register(StubServer s) {
        RecipeHandlers h = new RecipeHandlers();
        s.on("PUT", "/recipe/progress", r -> {
            Map<String, Object> body = r.json();
            if (!(body.get("step") instanceof Number)) throw new StubServer.Fail(400, "步骤无效");
            h.progress.put(r.user().id + "/" + body.get("recipe_id"), body);
            return body;
        });
        s.on("GET", "/recipe/progress", r -> h.progress.getOrDefault(r.user().id + "/" + r.query.get("recipe_id"), Json.of()));
    }
}
