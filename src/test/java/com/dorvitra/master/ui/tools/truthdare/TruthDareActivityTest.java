/*
 * Exercises the truth-or-dare screen: drawing from a chosen mode, a draw count that survives
 * reopening the screen, custom questions read from shared preferences, and reset. The tests read
 * the card's content through shown, which lists the question card's texts in order.
 */
package com.dorvitra.master.ui.tools.truthdare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.dorvitra.master.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TruthDareActivityTest {
    private static List<String> shown(TruthDareActivity screen) {
        // Index 0 is the type label and index 1 is the question text.
        return Screens.texts(screen.questionCard);
    }

    @Test
    public void drawsATruthAndKeepsTheCount() {
        TruthDareActivity screen = Screens.openFromLauncher(TruthDareActivity.class);
        Screens.click(screen, "抽一题");
        assertEquals("真心话", shown(screen).get(0));
        assertEquals(screen.currentText, shown(screen).get(1));
        assertEquals("下一题", screen.nextButton.getText().toString());
        assertEquals("1", screen.statsCount.getText().toString());
        // A freshly opened screen reads the same count, so the count is kept outside the activity
        // instance.
        TruthDareActivity again = Screens.openFromLauncher(TruthDareActivity.class);
        assertEquals("1", again.statsCount.getText().toString());
    }

    @Test
    public void dareModeDrawsDares() {
        TruthDareActivity screen = Screens.openFromLauncher(TruthDareActivity.class);
        Screens.click(screen, "大冒险");
        for (int i = 0; i < 5; i++) {
            // The button reads 抽一题 only before the first draw and 下一题 after it.
            Screens.click(screen, i == 0 ? "抽一题" : "下一题");
            assertEquals("dare", screen.currentType);
            assertEquals("大冒险", shown(screen).get(0));
        }
    }

    @Test
    public void customQuestionsCountAndJoinTheirMode() {
        // Written with commit so that the preferences already hold the JSON when the screen opens
        // and reads them. Each entry carries an id, a type and a text.
        RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", 0).edit()
                .putString("flutter.truth_dare_custom_questions",
                        "[{\"id\":1,\"type\":\"truth\",\"text\":\"自定义真心话\"},{\"id\":2,\"type\":\"dare\",\"text\":\"自定义大冒险\"}]")
                .commit();
        TruthDareActivity screen = Screens.openFromLauncher(TruthDareActivity.class);
        // Each total of 101 includes the custom question of that type.
        assertEquals("101", screen.statsTruth.getText().toString());
        assertEquals("101", screen.statsDare.getText().toString());
        Screens.click(screen, "大冒险");
        boolean seen = false;
        // Draws up to 5000 times until the custom dare appears, and every draw must stay in dare
        // mode.
        for (int i = 0; i < 5000 && !seen; i++) {
            screen.nextButton.performClick();
            assertEquals("dare", screen.currentType);
            seen = screen.currentText.equals("自定义大冒险");
        }
        assertTrue(seen);
    }

    @Test
    public void resetClearsTheCardAndCount() {
        TruthDareActivity screen = Screens.openFromLauncher(TruthDareActivity.class);
        Screens.click(screen, "随机");
        Screens.click(screen, "抽一题");
        Screens.click(screen, "重置");
        // Reset brings back the start prompt on the card, the first-draw button label and a zero
        // count.
        assertNotNull(Screens.findText(screen.questionCard, "点击下方按钮开始"));
        assertEquals("抽一题", screen.nextButton.getText().toString());
        assertEquals("0", screen.statsCount.getText().toString());
    }
}
