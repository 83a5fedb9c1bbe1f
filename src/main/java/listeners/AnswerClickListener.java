package listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.dorvitra.master.ui.tools.wordmemorize.WordQuizActivity;

import common.SharedPrefsProvider;

/**
 * 19: WordQuizActivity's tap on an option: marks it right or wrong (a wrong pick also shows the
 * right one), counts a right answer and moves to the next question after a short pause.
 */
public final class AnswerClickListener implements View.OnClickListener {
    private final WordQuizActivity activity;
    private final SharedPrefsProvider question;
    private final int picked;
    private final LinearLayout option;

    public AnswerClickListener(WordQuizActivity activity, SharedPrefsProvider question, int picked, LinearLayout option, int n) {
        this.activity = activity;
        this.question = question;
        this.picked = picked;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        WordQuizActivity a = activity;
        if (a.answered) return;
        a.answered = true;
        boolean right = picked == question.answer;
        a.markOption(option, right);
        if (right) {
            a.correctCount++;
        } else {
            View correct = a.column.findViewWithTag(question.answer);
            if (correct instanceof LinearLayout) a.markOption((LinearLayout) correct, true);
        }
        a.index++;
        a.handler.postDelayed(a::showQuestion, 800);
    }
}
