/*
 * Serves BrainTeasersActivity's two buttons: n 1 finishes the activity, and any other n drives the
 * action button. The first click reveals the shown question's answer, replacing answerArea's views
 * with one styled text and relabelling the button. Once answerRevealed is set, the next click
 * calls showNextQuestion instead.
 */
package A3;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.brainteasers.BrainTeasersActivity;

import unnamed.BrainTeasersData;

/**
 * BrainTeasersActivity's clicks: 0 the action button reveals the shown question's answer, or, once
 * revealed, moves to the next question; 1 back.
 */
public final class BrainTeasersClickListener implements View.OnClickListener {
    private final BrainTeasersActivity activity;
    private final int n;

    public BrainTeasersClickListener(BrainTeasersActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        BrainTeasersActivity a = activity;
        if (n == 1) {
            a.finish();
            return;
        }
        if (a.answerRevealed) {
            a.showNextQuestion();
            return;
        }
        TextView answer = new TextView(a);
        // questionIndex points one past the shown question, so questionIndex - 1 picks its slot in
        // questionOrder; column 1 of that QUESTIONS row is the text shown as the answer.
        answer.setText(BrainTeasersData.QUESTIONS[a.questionOrder.get(a.questionIndex - 1)][1]);
        answer.setTextSize(18f);
        answer.setTypeface(Typeface.DEFAULT_BOLD);
        answer.setTextColor(a.accentColor);
        answer.setGravity(Gravity.CENTER);
        answer.setPadding(a.dp(24), a.dp(40), a.dp(24), a.dp(40));
        a.answerArea.removeAllViews();
        a.answerArea.addView(answer);
        a.actionText.setText("下一题");
        // answerRevealed makes the next click on this button advance rather than reveal again.
        a.answerRevealed = true;
        a.answerLocked = true;
    }
}
