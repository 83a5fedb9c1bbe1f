/*
 * Robolectric tests for the recipe detail screen against the stub server. A known recipe shows its
 * title, ingredients, numbered steps and bottom actions, and favourites persist on the server.
 * Saved cooking progress changes the start button and the extras handed to the cooking screen. An
 * unknown id shows an error with a retry button and hides the bottom bar.
 */
package com.dorvitra.master.ui.tools.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

import api.ApiClient;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class RecipeDetailTest {
    static RecipeDetailActivity open(long id) throws Exception {
        RecipeDetailActivity screen = Robolectric.buildActivity(RecipeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecipeDetailActivity.class).putExtra("recipe_id", id)).setup().get();
        // Returns once loading has ended either way: with a recipe, or with the retry button
        // visible (0 is View.VISIBLE).
        Stubs.waitFor(() -> screen.recipe != null || screen.retryBtn.getVisibility() == 0);
        return screen;
    }

    static List<String> shown(RecipeDetailActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void aRecipeLoadsWithItsIngredientsAndSteps() throws Exception {
        Stubs.start();
        RecipeDetailActivity screen = open(1);
        assertTrue(shown(screen).containsAll(Arrays.asList("🍅 番茄炒蛋", "家常", "番茄", "2个", "盐", "1. 鸡蛋打散炒熟盛出", "收藏", "开始下厨")));
        // The bottom bar is visible (0) once a recipe has loaded.
        assertEquals(0, screen.bottomBar.getVisibility());
        Screens.click(screen, "分享");
        // Sharing starts a chooser, and the shared text sits in the intent it wraps under
        // EXTRA_INTENT.
        Intent share = Shadows.shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("1. 鸡蛋打散炒熟盛出"));
    }

    @Test
    public void favouriteIsKeptOnTheServerAndSavedProgressResumesCooking() throws Exception {
        Stubs.signIn("recipefan", "pw");
        String token = PrefsStore.getString(RuntimeEnvironment.getApplication(), "flutter.auth_token");
        // Progress stored at step 1 with 40 s left makes the screen offer to continue instead of
        // to start.
        ApiClient.put("/recipe/progress", token, new JSONObject().put("recipe_id", 1).put("step", 1).put("remaining", 40));
        RecipeDetailActivity screen = open(1);
        assertTrue(shown(screen).contains("继续下厨"));
        Screens.click(screen, "收藏");
        Stubs.waitFor(() -> screen.favorited);
        // A second screen for the same recipe reads the favourite back from the server.
        assertTrue(open(1).favorited);
        Screens.click(screen, "继续下厨");
        Intent cook = Shadows.shadowOf(screen).getNextStartedActivity();
        // Continuing passes the saved step as start_at, together with the recipe's three steps.
        assertEquals(1, cook.getIntExtra("start_at", 0));
        assertEquals(3, cook.getStringArrayListExtra("recipe_steps").size());
    }

    @Test
    public void leftOnTheLastStepItContinuesAndOnlyFinishingOffersCookingAgain() throws Exception {
        Stubs.signIn("recipecook", "pw");
        String token = PrefsStore.getString(RuntimeEnvironment.getApplication(), "flutter.auth_token");
        // Progress saved at step 1 of recipe 2 still reads as continue. The cooking screen is
        // built from the very intent the detail screen started, and finishing there moves the
        // saved step to 2; a fresh detail screen then offers to cook again.
        ApiClient.put("/recipe/progress", token, new JSONObject().put("recipe_id", 2).put("step", 1).put("remaining", 70));
        RecipeDetailActivity screen = open(2);
        Screens.click(screen, "继续下厨");
        RecipeCookActivity cook = Robolectric.buildActivity(RecipeCookActivity.class, Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
        Screens.click(cook, "完成下厨");
        Stubs.waitFor(() -> ApiClient.request(0, "/recipe/progress?recipe_id=2", token).optJSONObject("data").optInt("step") == 2);
        assertTrue(shown(open(2)).contains("再做一次"));
    }

    @Test
    public void anUnknownRecipeShowsTheErrorWithRetry() throws Exception {
        Stubs.start();
        RecipeDetailActivity screen = open(99);
        assertTrue(shown(screen).containsAll(Arrays.asList("菜谱不存在", "重试")));
        // 8 is View.GONE: without a recipe the bottom bar is hidden.
        assertEquals(8, screen.bottomBar.getVisibility());
        Screens.click(screen, "重试");
        // Retrying loads again, and the same error comes back.
        Stubs.waitFor(() -> screen.retryBtn.getVisibility() == 0);
        assertTrue(shown(screen).contains("菜谱不存在"));
    }
}
