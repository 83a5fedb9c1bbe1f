/*
 * Drives the decision detail screen over data kept in the FlutterSharedPreferences file. Each test
 * seeds one decision, d1, with two zero-score options and opens the screen through the launcher's
 * row with decisionId set. It then reads the window's texts joined by "|". Pros, cons and notes
 * are added through an input dialog that fillAndConfirm() completes. The tests check the
 * recommendation for a tie, a unique top and a lowered option. They also check that notes show
 * with their edit date, that option details are saved under flutter.decision_options_d1, and that
 * going back writes the score into flutter.decisions.
 */
package com.dorvitra.master.ui.tools.decisionmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvitra.master.MainActivity;
import com.dorvitra.master.Screens;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DecisionDetailActivityTest {
    /**
     * This is the same preferences file the screen reads and writes, and the assertions read the
     * saved JSON from it.
     */
    private SharedPreferences prefs;

    @Before
    public void seedDecision() {
        // Runs before each test and seeds d1 with two options, 北京 and 上海, both at score 0, which
        // is a tie.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        prefs.edit().putString("flutter.decisions",
                "[{\"id\":\"d1\",\"title\":\"去哪\",\"options\":[{\"name\":\"北京\",\"score\":0},{\"name\":\"上海\",\"score\":0}]}]").apply();
    }

    /** The launcher's row, with the decisionId the decision list passes. */
    private static DecisionDetailActivity open() {
        // setup() runs the launcher through its lifecycle, so its rows exist and can be clicked.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.findText(launcher.getWindow().getDecorView(), "DecisionDetailActivity").performClick();
        // getNextStartedActivity returns the intent the click started, and d1 matches the seeded
        // decision id.
        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity().putExtra("decisionId", "d1");
        return Robolectric.buildActivity(DecisionDetailActivity.class, started).setup().get();
    }

    private static String shown(DecisionDetailActivity a) {
        // Joining with "|" lets a check span neighbouring texts, as in 推荐|总分 5分.
        return String.join("|", Screens.texts(a.getWindow().getDecorView()));
    }

    /**
     * Depth-first search that checks a view before its children and returns the first EditText, or
     * null when there is none.
     */
    private static EditText field(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = field(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Acts on the latest alert dialog: it types into the dialog's first field and presses the
     * positive button. It then idles the main looper so posted updates reach the screen before the
     * caller reads it.
     */
    private static void fillAndConfirm(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        field(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void seedsOptionsFromTheDecisionAndRecommendsNothingOnATie() {
        DecisionDetailActivity a = open();
        String text = shown(a);
        assertTrue(text, text.contains("北京") && text.contains("上海"));
        // With equal scores there is no single top option, so the tie message shows. The option
        // details are already saved on opening.
        assertTrue(text, text.contains("暂不推荐：目前没有唯一的最高分选项，建议继续评估"));
        assertNotNull(prefs.getString("flutter.decision_options_d1", null));
    }

    @Test
    public void aProMakesTheUniqueTopAndBackWritesItsScore() throws Exception {
        DecisionDetailActivity a = open();
        // The first + is the first option's pro column. A new pro shows an importance of 5, which
        // gives 北京 a total of 5 and makes it the unique top.
        Screens.click(a, "+");
        fillAndConfirm("近");
        String text = shown(a);
        assertTrue(text, text.contains("根据目前的分数情况，我们建议你选择\"北京\"，总分5分"));
        assertTrue(text, text.contains("推荐|总分 5分") && text.contains("近|重要度|5分"));

        // Going back finishes the screen and writes 北京's total of 5 into the stored decision,
        // keeping its title.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        JSONArray options = new JSONArray(prefs.getString("flutter.decisions", "")).getJSONObject(0).getJSONArray("options");
        assertEquals(5, options.getJSONObject(0).getInt("score"));
        assertEquals("去哪", new JSONArray(prefs.getString("flutter.decisions", "")).getJSONObject(0).getString("title"));
    }

    @Test
    public void noteOnTheTopOptionShowsWithItsDate() {
        DecisionDetailActivity a = open();
        Screens.click(a, "+");
        fillAndConfirm("近");
        // 添加 adds a note to the top option. The note shows with an edit label and is saved in the
        // option details.
        Screens.click(a, "添加");
        fillAndConfirm("周末出发");
        String text = shown(a);
        assertTrue(text, text.contains("编辑|周末出发|编辑于"));
        assertTrue(prefs.getString("flutter.decision_options_d1", "").contains("周末出发"));
    }

    @Test
    public void aConLowersItsOptionSoTheOtherIsRecommended() {
        DecisionDetailActivity a = open();
        java.util.List<android.widget.TextView> plus = new java.util.ArrayList<>();
        // collect() gathers every text view showing "+" depth-first in view order, so index 1 is
        // the second one on screen.
        collect(a.getWindow().getDecorView(), plus);
        plus.get(1).performClick(); // the first option's against column
        // Idling lets the work posted by the click run before fillAndConfirm reads the latest
        // dialog.
        ShadowLooper.idleMainLooper();
        fillAndConfirm("远");
        // The con lowers 北京 below 上海, so 上海 becomes the unique top at a total of 0, and a cons
        // entry is saved.
        assertTrue(shown(a), shown(a).contains("根据目前的分数情况，我们建议你选择\"上海\"，总分0分"));
        assertTrue(prefs.getString("flutter.decision_options_d1", "").contains("\"cons\":[{"));
    }

    /**
     * Adds a view to plus when it is a TextView whose text is exactly "+", then recurses into its
     * children in order.
     */
    private static void collect(View v, java.util.List<android.widget.TextView> plus) {
        if (v instanceof android.widget.TextView && "+".contentEquals(((android.widget.TextView) v).getText())) plus.add((android.widget.TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), plus);
        }
    }
}
