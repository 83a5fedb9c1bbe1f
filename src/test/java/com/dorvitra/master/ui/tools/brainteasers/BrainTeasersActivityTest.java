/*
 * Tests the brain teaser screen's reveal-then-next button and the order in which questions are
 * shown. The screen's questionOrder indexes into the shared question table, and the counter shows
 * how many questions have come up out of 509. Each question takes two clicks of the same action
 * button: one shows the answer and one moves to the next question.
 */
package com.dorvitra.master.ui.tools.brainteasers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dorvitra.master.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import unnamed.BrainTeasersData;

@RunWith(RobolectricTestRunner.class)
public class BrainTeasersActivityTest {
    @Test
    public void theButtonRevealsTheAnswerThenMovesOn() {
        BrainTeasersActivity screen = Screens.openFromLauncher(BrainTeasersActivity.class);
        // questionOrder.get(0) is the index of the first question shown; each table row holds the
        // question at 0 and the answer at 1.
        String[] shown = BrainTeasersData.QUESTIONS[screen.questionOrder.get(0)];
        assertEquals("已答 1 / 509 题", screen.counterText.getText().toString());
        assertEquals(shown[0], screen.questionText.getText().toString());
        Screens.click(screen, "敲开脑洞");
        assertNotNull(Screens.findText(screen.answerArea, shown[1]));
        Screens.click(screen, "下一题");
        assertEquals("已答 2 / 509 题", screen.counterText.getText().toString());
        assertEquals(BrainTeasersData.QUESTIONS[screen.questionOrder.get(1)][0], screen.questionText.getText().toString());
        // Moving on resets the answer area to its prompt text.
        assertNotNull(Screens.findText(screen.answerArea, "想好了吗？点击下方按钮揭晓答案"));
    }

    @Test
    public void aRoundShowsEachTeaserOnceThenReshuffles() {
        BrainTeasersActivity screen = Screens.openFromLauncher(BrainTeasersActivity.class);
        Set<String> seen = new HashSet<>();
        seen.add(screen.questionText.getText().toString());
        // 508 more reveal-and-next pairs after the first question give 509 distinct questions,
        // which shows a round repeats none.
        for (int i = 1; i < 509; i++) {
            screen.actionButton.performClick();
            screen.actionButton.performClick();
            seen.add(screen.questionText.getText().toString());
        }
        assertEquals(509, seen.size());
        assertEquals("已答 509 / 509 题", screen.counterText.getText().toString());
        // One more pair after the 509th question starts a new round, and the counter goes back to
        // 1.
        screen.actionButton.performClick();
        screen.actionButton.performClick();
        assertEquals("已答 1 / 509 题", screen.counterText.getText().toString());
    }
}
