/*
 * Robolectric tests for the step-by-step cooking screen, fed by intent extras: step texts, step
 * times in seconds, a title, and where to resume. The resume point is a start_at step index plus
 * the remaining timer seconds. Leaving mid-cook pushes the step and timer to the server's progress
 * record, and a resumed screen reads them back from its intent. Without steps the screen refuses
 * to open.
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.ApiClient;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class RecipeCookTest {
    /**
     * Four entries including a blank one give three steps; the second shown step has 90 s, which
     * reads as 01:30.
     */
    static Intent cook(int startAt, int remaining) {
        return new Intent(RuntimeEnvironment.getApplication(), RecipeCookActivity.class).putExtra("recipe_id", 5L)
                .putStringArrayListExtra("recipe_steps", new ArrayList<>(Arrays.asList("洗菜", " ", "焖煮", "装盘")))
                .putIntegerArrayListExtra("recipe_step_times", new ArrayList<>(Arrays.asList(0, 90)))
                .putExtra("recipe_title", "红烧肉").putExtra("start_at", startAt).putExtra("remaining", remaining);
    }

    static List<String> shown(RecipeCookActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void stepsAdvanceAndARunningCountdownIsSavedOnLeaving() throws Exception {
        Stubs.signIn("cook1", "pw");
        ActivityController<RecipeCookActivity> controller = Robolectric.buildActivity(RecipeCookActivity.class, cook(0, 0)).setup();
        RecipeCookActivity screen = controller.get();
        assertTrue(shown(screen).containsAll(Arrays.asList("第 1 / 3 步", "已完成 0 / 3 步", "0%")));
        Screens.click(screen, "完成本步");
        Screens.click(screen, "上一步");
        assertTrue(shown(screen).contains("第 1 / 3 步"));
        Screens.click(screen, "完成本步");
        // Completing step 1 moves to step 2; one of three steps done reads as 33%.
        assertTrue(shown(screen).containsAll(Arrays.asList("第 2 / 3 步", "已完成 1 / 3 步", "33%", "01:30")));
        Screens.click(screen, "开始计时");
        // Thirty seconds of virtual time on the main looper leave 90 - 30 = 60 s; tick timing
        // allows 59 or 60.
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(screen.timerRemainingMillis >= 59000 && screen.timerRemainingMillis <= 60000);
        assertTrue(shown(screen).toString(), shown(screen).contains("00:59") || shown(screen).contains("01:00"));
        // Pausing saves the progress in the background, so the test polls the server's record
        // until it has a step.
        controller.pause();
        String token = PrefsStore.getString(screen, "flutter.auth_token");
        Stubs.waitFor(() -> ApiClient.request(0, "/recipe/progress?recipe_id=5", token).optJSONObject("data").has("step"));
        JSONObject saved = ApiClient.request(0, "/recipe/progress?recipe_id=5", token).getJSONObject("data");
        // The step is stored zero-based, 1 for the second step, and the remaining time in whole
        // seconds.
        assertEquals(1, saved.getInt("step"));
        assertTrue(saved.getInt("remaining") >= 59 && saved.getInt("remaining") <= 60);

        // A new screen started at index 1 with 60 s left shows that time and offers to continue
        // the timer instead of starting it.
        RecipeCookActivity resumed = Robolectric.buildActivity(RecipeCookActivity.class, cook(1, 60)).setup().get();
        assertTrue(shown(resumed).containsAll(Arrays.asList("第 2 / 3 步", "01:00", "继续计时")));
        Screens.click(resumed, "完成本步");
        Screens.click(resumed, "完成下厨");
        assertTrue(resumed.isFinishing());
    }

    @Test
    public void aRecipeWithoutStepsCannotBeCooked() {
        RecipeCookActivity screen = Robolectric.buildActivity(RecipeCookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecipeCookActivity.class).putExtra("recipe_id", 5L)).setup().get();
        assertEquals("这道菜还没有做法步骤", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
