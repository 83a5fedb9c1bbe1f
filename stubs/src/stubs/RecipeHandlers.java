/*
 * Keeps two in-memory maps keyed "userId/recipeId": progress holds each PUT body exactly as sent,
 * and favorites holds true for each favourited pair. The list, favourites, history and
 * shopping-list answers all come from recipes(), which walks the fixed RECIPES in id order through
 * a TreeMap and keeps the ids its filter accepts. The detail answer drops favorited and progress
 * when the request has no Authorization header.
 */
package stubs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server: recipe cooking progress per signed-in user.
 * PUT /recipe/progress {recipe_id, step, remaining} keeps where cooking stopped;
 * GET /recipe/progress?recipe_id= answers it ({} when none).
 * GET /recipe/detail?id= answers {recipe, favorited, progress} (the last two only when signed in);
 * POST /recipe/favorite {recipe_id, favorite} adds or removes it from the user's favourites.
 * GET /recipe/list: every recipe; /recipe/favorites: the user's favourites; /recipe/history: the recipes with saved
 * progress (with step); /recipe/shopping-list: the ingredients of the favourites, each with its recipe's title.
 */
final class RecipeHandlers {
    final Map<String, Map<String, Object>> progress = new ConcurrentHashMap<>();
    final Map<String, Boolean> favorites = new ConcurrentHashMap<>();
    /** The server's recipes by id. */
    static final Map<String, Map<String, Object>> RECIPES = Map.of(
            "1", Json.of("id", 1, "title", "番茄炒蛋", "emoji", "🍅", "description", "家常快手菜", "tags", java.util.List.of("家常", "快手"),
                    "ingredients", java.util.List.of(Json.of("name", "番茄", "amount", "2个", "important", true), Json.of("name", "鸡蛋", "amount", "3个", "important", true)),
                    "seasonings", java.util.List.of(Json.of("name", "盐", "amount", "适量", "important", false)),
                    "steps", java.util.List.of("鸡蛋打散炒熟盛出", "番茄切块炒出汁", "倒入鸡蛋加盐翻匀"), "step_times", java.util.List.of(60, 120, 30)),
            "2", Json.of("id", 2, "title", "清炒时蔬", "emoji", "🥬", "description", "清爽少油", "tags", java.util.List.of("素菜"),
                    "ingredients", java.util.List.of(Json.of("name", "青菜", "amount", "300克", "important", true)),
                    "seasonings", java.util.List.of(Json.of("name", "蒜", "amount", "2瓣", "important", false)),
                    "steps", java.util.List.of("青菜洗净", "蒜爆香后下青菜快炒"), "step_times", java.util.List.of(0, 90)));

    static java.util.List<Map<String, Object>> recipes(java.util.function.Predicate<String> keep) {
        java.util.List<Map<String, Object>> out = new java.util.ArrayList<>();
        new java.util.TreeMap<>(RECIPES).forEach((id, r) -> { if (keep.test(id)) out.add(r); });
        return out;
    }

    static void register(StubServer s) {
        RecipeHandlers h = new RecipeHandlers();
        s.on("PUT", "/recipe/progress", r -> {
            Map<String, Object> body = r.json();
            if (!(body.get("step") instanceof Number)) throw new StubServer.Fail(400, "步骤无效");
            h.progress.put(r.user().id + "/" + body.get("recipe_id"), body);
            return body;
        });
        s.on("GET", "/recipe/progress", r -> h.progress.getOrDefault(r.user().id + "/" + r.query.get("recipe_id"), Json.of()));
        s.on("GET", "/recipe/detail", r -> {
            Map<String, Object> recipe = RECIPES.get(r.query.get("id"));
            if (recipe == null) throw new StubServer.Fail(404, "菜谱不存在");
            if (r.header("Authorization") == null) return Json.of("recipe", recipe);
            String key = r.user().id + "/" + r.query.get("id");
            return Json.of("recipe", recipe, "favorited", h.favorites.containsKey(key), "progress", h.progress.get(key));
        });
        s.on("GET", "/recipe/list", r -> recipes(id -> true));
        s.on("GET", "/recipe/favorites", r -> { long u = r.user().id; return recipes(id -> h.favorites.containsKey(u + "/" + id)); });
        s.on("GET", "/recipe/history", r -> {
            java.util.List<Map<String, Object>> out = new java.util.ArrayList<>();
            for (Map<String, Object> recipe : recipes(id -> h.progress.containsKey(r.user().id + "/" + id))) {
                Map<String, Object> row = new java.util.LinkedHashMap<>(recipe);
                row.put("step", h.progress.get(r.user().id + "/" + recipe.get("id")).get("step"));
                out.add(row);
            }
            return out;
        });
        s.on("GET", "/recipe/shopping-list", r -> {
            java.util.List<Map<String, Object>> out = new java.util.ArrayList<>();
            long u = r.user().id;
            for (Map<String, Object> recipe : recipes(id -> h.favorites.containsKey(u + "/" + id))) {
                for (String part : new String[]{"ingredients", "seasonings"}) {
                    for (Object item : (java.util.List<?>) recipe.get(part)) {
                        Map<String, Object> row = new java.util.LinkedHashMap<>((Map<String, Object>) item);
                        row.put("recipe", recipe.get("title"));
                        out.add(row);
                    }
                }
            }
            return out;
        });
        s.on("POST", "/recipe/favorite", r -> {
            Map<String, Object> body = r.json();
            String key = r.user().id + "/" + body.get("recipe_id");
            if (Boolean.TRUE.equals(body.get("favorite"))) h.favorites.put(key, true); else h.favorites.remove(key);
            return Json.of("favorited", h.favorites.containsKey(key));
        });
    }
}
