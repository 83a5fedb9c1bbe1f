/*
 * Robolectric tests of the word quiz screen, each signing in through Stubs before the screen
 * opens. The first test plays a whole set of ten questions, answering one of them wrongly, then
 * checks the summary and that 再来一组 starts a fresh set. The second test opens the screen from the
 * launcher with no book extras and expects a toast and the screen closing. Each test waits on the
 * screen's question list or state rather than acting at once.
 */
package com.dorvitra.master.ui.tools.wordmemorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import common.SharedPrefsProvider;

@RunWith(RobolectricTestRunner.class)
public class WordQuizActivityTest {
    @Test
    public void aSetOfTenIsAnsweredAndSummed() throws Exception {
        Stubs.signIn("words-a", "pw");
        WordQuizActivity screen = Robolectric.buildActivity(WordQuizActivity.class,
                new Intent().putExtra("book_id", 1L).putExtra("book_name", "四级核心词")).setup().get();
        Stubs.waitFor(() -> screen.questions.size() == 10);
        assertTrue(Screens.texts(screen.column).contains("第 1 / 10 题"));
        assertTrue(((SharedPrefsProvider) screen.questions.get(0)).isNew);
        for (int i = 0; i < 10; i++) {
            SharedPrefsProvider q = (SharedPrefsProvider) screen.questions.get(i);
            // The second answer is wrong, the rest right.
            screen.column.findViewWithTag(i == 1 ? (q.answer + 1) % q.options.size() : q.answer).performClick();
            // Moves the main looper clock 900 ms so that work the screen posts after an answer
            // runs before the next click.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        }
        List<String> summary = Screens.texts(screen.column);
        assertTrue(summary.contains("9 / 10"));
        // Elapsed time varies, so only the prefix of the third text is checked; 9 right of 10
        // gives 90%.
        assertTrue(summary.get(2).startsWith("正确率 90% · 用时 "));
        Screens.click(screen, "再来一组");
        Stubs.waitFor(() -> !screen.finished && Screens.texts(screen.column).contains("第 1 / 10 题"));
        assertEquals(0, screen.correctCount);
    }

    @Test
    public void fromTheLauncherNoBookIsChosen() throws Exception {
        Stubs.signIn("words-b", "pw");
        WordQuizActivity screen = Screens.openFromLauncher(WordQuizActivity.class);
        Stubs.waitFor(screen::isFinishing);
        assertEquals("单词本不存在", ShadowToast.getTextOfLatestToast());
    }
}
