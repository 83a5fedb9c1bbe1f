/*
 * Dispatches one background load by kind: 6, 26 and 28 go to dedicated loaders, and every other
 * kind is treated as the lottery query. The lottery and box-office paths fetch through the
 * activity's HTTP client on this thread. On the UI thread they then clear loading, replace the
 * shown data or set an error message, and redraw.
 */
package tasks;

import com.dorvitra.master.ui.tools.lotteryquery.LotteryQueryActivity;

import kotlin.Pair;
import feeds.Feed;

/**
 * 6: RecipeDetailActivity's recipe (toolkit.RecipeFetchTask.load).
 * 4: LotteryQueryActivity's draws for selectedType from the stand-in /lottery?type=, then renderBody.
 * 26: the background remover's picked image (O3.ToolActivity.loadPicked).
 * 28: MovieBoxOfficeActivity's ranking from its (hidden) apiUrl through parseMovies, then renderContent.
 */
public final class RecipeLoadTask implements Runnable {
    private final int kind;
    private final Object target;

    public RecipeLoadTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 6) {
            toolkit.RecipeFetchTask.load((com.dorvitra.master.ui.tools.recipe.RecipeDetailActivity) target);
            return;
        }
        if (kind == 26) {
            ((O3.ToolActivity) target).loadPicked(); // the background remover's picked image
            return;
        }
        if (kind == 28) {
            loadBoxOffice((com.dorvitra.master.ui.tools.movieboxoffice.MovieBoxOfficeActivity) target);
            return;
        }
        // Reached for every kind not handled above, so the target must then be a
        // LotteryQueryActivity.
        LotteryQueryActivity a = (LotteryQueryActivity) target;
        // The type is read once here, so changing selectedType during the fetch does not change
        // this request.
        String type = a.selectedType;
        Pair data;
        try {
            data = LotteryQueryActivity.parseLotteryData(Feed.get(a.httpClient, "/lottery?type=" + type));
        } catch (Exception e) {
            // Fetch and parse failures both collapse to null, which is handled as a single error
            // case on the UI thread.
            data = null;
        }
        Pair result = data;
        a.runOnUiThread(() -> {
            a.loading = false;
            // History is cleared in both outcomes, so a failed reload shows no old draws.
            a.history.clear();
            if (result == null) {
                a.errorMessage = "加载失败，请稍后重试";
            } else {
                a.latestResult = (org.json.JSONObject) result.getFirst();
                a.history.addAll((java.util.List) result.getSecond());
            }
            a.renderBody();
        });
    }

    private static void loadBoxOffice(com.dorvitra.master.ui.tools.movieboxoffice.MovieBoxOfficeActivity a) {
        java.util.ArrayList movies = null;
        String error = "";
        try {
            movies = com.dorvitra.master.ui.tools.movieboxoffice.MovieBoxOfficeActivity.parseMovies(Feed.get(a.httpClient, com.dorvitra.master.ui.tools.movieboxoffice.MovieBoxOfficeActivity.apiUrl));
            // An empty error string means success; a null list from parseMovies is reported as a
            // parse failure.
            if (movies == null) error = "票房数据解析失败";
        } catch (Exception e) {
            error = "加载失败：" + e.getMessage();
        }
        // A failure still yields an empty list, so movies is never set to null here.
        java.util.List shown = movies == null ? new java.util.ArrayList() : movies;
        String message = error;
        a.runOnUiThread(() -> {
            a.movies = shown;
            a.errorMessage = message;
            // updateTime is stamped only on success, so after a failure it keeps the time of the
            // last good load.
            if (message.isEmpty()) a.updateTime = System.currentTimeMillis();
            a.loading = false;
            a.renderContent();
        });
    }
}
