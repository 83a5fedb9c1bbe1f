/*
 * Serves WordQuizActivity as both a click listener and a Function0: n 3 starts a new set, and any
 * other n closes the screen.
 */
package common;

import android.view.View;

import com.dorvitra.master.ui.tools.wordmemorize.WordQuizActivity;

import kotlin.jvm.functions.Function0;

/** WordQuizActivity's buttons: 0 the title bar's back and 4 返回 close it; 3 再来一组 loads a new set. */
public final class ActionListener implements View.OnClickListener, Function0 {
    private final WordQuizActivity activity;
    private final int n;

    public ActionListener(WordQuizActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }

    @Override
    public Object invoke() {
        // finished, correctCount and index are reset before loadQuestions so the new set starts
        // from its first question with no score.
        if (n == 3) {
            activity.finished = false;
            activity.correctCount = 0;
            activity.index = 0;
            activity.loadQuestions();
        } else {
            activity.finish();
        }
        return null;
    }
}
