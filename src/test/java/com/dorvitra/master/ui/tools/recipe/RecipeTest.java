/*
 * Robolectric tests for the recipe list screen and its tabs for favourites, shopping list, random
 * pick and history. The tests run against the stub server with a signed-in account. Favourite
 * changes go to the server and the tabs read them back, so tests wait for the toast that marks the
 * server's answer before switching tabs. Signed out, the screen hands over to sign-in and closes.
 */
package com.dorvitra.master.ui.tools.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.auth.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import api.ApiClient;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class RecipeTest {
    static List<String> shown(RecipeActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    /** Waits until the screen shows text, failing when it never does. */
    static void see(RecipeActivity screen, String text) throws Exception {
        Stubs.waitFor(() -> shown(screen).contains(text));
        // Asserting again after the wait puts the screen's texts into the failure message.
        assertTrue(text + " not in " + shown(screen), shown(screen).contains(text));
    }

    /** Signed in; returns once the favourites asked for in onCreate and onResume have come back. */
    static RecipeActivity open(String account) throws Exception {
        Stubs.signIn(account, "pw");
        // Only create runs at first, so the listener is in place before onResume asks for
        // favourites. Each answer bumps told, and two answers mean both requests have returned.
        ActivityController<RecipeActivity> controller = Robolectric.buildActivity(RecipeActivity.class).create();
        RecipeActivity screen = controller.get();
        int[] told = {0};
        screen.favoriteListeners.add(() -> told[0]++);
        controller.start().resume().visible();
        Stubs.waitFor(() -> told[0] >= 2);
        see(screen, "🍅 番茄炒蛋");
        return screen;
    }

    @Test
    public void signedOutItOpensSignIn() {
        RecipeActivity screen = Screens.openFromLauncher(RecipeActivity.class);
        // Without a token the screen finishes at once and starts LoginActivity.
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFavouriteShowsInItsTabAndItsIngredientsInTheShoppingList() throws Exception {
        RecipeActivity screen = open("recipelist1");
        Screens.click(screen, "♡ 收藏");
        see(screen, "♥ 已收藏");
        // The heart turns at once; the tab's list comes from the server, so the favourite must have reached it first.
        Stubs.waitFor(() -> "已收藏".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        Screens.click(screen, "收藏");
        see(screen, "🍅 番茄炒蛋");
        assertTrue(!shown(screen).contains("🥬 清炒时蔬"));
        Screens.click(screen, "清单");
        // The shopping list gives each ingredient with its amount, two spaces apart, under the
        // recipe's title.
        see(screen, "番茄  2个");
        assertTrue(shown(screen).containsAll(Arrays.asList("鸡蛋  3个", "盐  适量", "番茄炒蛋")));
        Screens.click(screen, "收藏");
        see(screen, "♥ 已收藏");
        Screens.click(screen, "♥ 已收藏");
        see(screen, "还没有收藏的菜谱");
        // The server's answer toasts; it must not land in the next test.
        Stubs.waitFor(() -> "已取消收藏".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theRandomTabDrawsARecipeAndHistoryTellsTheStepReached() throws Exception {
        RecipeActivity screen = open("recipelist2");
        // Progress for recipe 2 at step 1 and recipe 1 at step 3 feeds the history tab; step 1 is
        // shown one-based as step 2.
        ApiClient.put("/recipe/progress", screen.authToken, new JSONObject().put("recipe_id", 2).put("step", 1).put("remaining", 0));
        ApiClient.put("/recipe/progress", screen.authToken, new JSONObject().put("recipe_id", 1).put("step", 3).put("remaining", 0));
        // The random pick offers a link to the drawn recipe's detail screen, which receives the
        // recipe's id as recipe_id.
        Screens.click(screen, "🎲 今天吃什么？随机来一道");
        see(screen, "查看做法");
        Screens.click(screen, "查看做法");
        Intent detail = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getLongExtra("recipe_id", 0) > 0);
        Screens.click(screen, "历史");
        see(screen, "做到第 2 步");
        assertTrue(shown(screen).containsAll(Arrays.asList("🥬 清炒时蔬", "做到第 3 步")));
    }
}
